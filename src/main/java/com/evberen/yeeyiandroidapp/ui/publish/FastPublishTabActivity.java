/*
 * Shows a launcher screen for several quick-publish flows, headed by today's date. onCreate sets
 * the layout, binds the annotated views through ButterKnife and then fills the day, month/year and
 * weekday labels from the current Calendar. Clicks on the five bound clickable views all reach
 * onViewClicked, which picks a target screen by view id; two of them open FastPublishActivity with
 * different forum ids and titles, and the posts entry first checks the login state.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseExitAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryPublishCat3Activity;
import com.evberen.yeeyiandroidapp.ui.news.BaoliaoActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.Calendar;

public class FastPublishTabActivity extends BaseExitAppCompatActivity {
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_friend)
    RelativeLayout rl_friend;
    @BindView(R.id.rl_classification)
    RelativeLayout rl_classification;
    @BindView(R.id.rl_baoliao)
    RelativeLayout rl_baoliao;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_publish)
    TextView tv_publish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_publish_layout);
        // Binding must follow setContentView, because it looks views up in the inflated layout,
        // and precede initView, which writes to the bound text views.
        ButterKnife.bind(this);
        findViewById();
        initView();
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Appending an empty string only turns the result into a String again; the padded day such
        // as "07" is shown as is.
        tv_day.setText(formatDay(day) + "");
        tv_date.setText(formatMonth(month) + "/" + year);
        tv_week.setText(formatWeek(week));
    }

    /**
     * Pads a one-character day with a leading zero, so "5" becomes "05" while "12" is unchanged.
     */
    private String formatDay(String day) {
        StringBuilder date = new StringBuilder();
        if (day.length() == 1) {
            date.append("0");
        }
        date.append(day);
        return date.toString();
    }

    /**
     * Same zero-padding as formatDay, applied to the already one-based month, so "9" becomes "09".
     */
    private String formatMonth(String month) {
        StringBuilder date = new StringBuilder();
        if (month.length() == 1) {
            date.append("0");
        }
        date.append(month);
        return date.toString();
    }

    /**
     * Maps Calendar's weekday numbers, where 1 is Sunday and 7 is Saturday, to Chinese weekday
     * labels; any other string is returned unchanged.
     */
    private String formatWeek(String week) {
        if ("1".equals(week)) {
            week = "星期日";
        } else if ("2".equals(week)) {
            week = "星期一";
        } else if ("3".equals(week)) {
            week = "星期二";
        } else if ("4".equals(week)) {
            week = "星期三";
        } else if ("5".equals(week)) {
            week = "星期四";
        } else if ("6".equals(week)) {
            week = "星期五";
        } else if ("7".equals(week)) {
            week = "星期六";
        }
        return week;
    }

    /**
     * Left empty because ButterKnife.bind in onCreate already fills the view fields.
     */
    @Override
    protected void findViewById() {

    }

    /**
     * 跳到我的帖子界面
     */
    private void startMyThreadActivity() {
        // Only logged-in users reach the posting list; others are sent to the login screen
        // instead.
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyPostingActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    private void alertNeedLogin() {
        startLoginActivity();
    }

    private void startLoginActivity() {
        LoginActivity.startActivityForActivity(this, 273);
    }

    /**
     * Receives clicks from the listeners the view binding attaches to these five ids and routes
     * each to one launcher by id; any other id falls to default and does nothing.
     */
    @OnClick({R.id.rl_share, R.id.rl_friend, R.id.rl_classification, R.id.rl_baoliao, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                startTopicPublishActivity();
                break;
            case R.id.rl_friend:
                startFriendPublishActivity();
                break;
            case R.id.rl_classification:
                startCatPublishActivity();
                break;
            case R.id.rl_baoliao:
                startBaoliaoActivity();
                break;
            case R.id.tv_publish:
                startMyThreadActivity();
                break;
            default:
                break;
        }
    }

    private void startCatPublishActivity() {
        Intent intent = new Intent(this, CategoryPublishCat3Activity.class);
        startActivity(intent);
        // Called right after startActivity so the slide-in animation applies to this transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * Opens the shared publish screen with fid 92, its title and mustPic 0;
     * startFriendPublishActivity differs only in fid and title.
     */
    private void startTopicPublishActivity() {
        Intent intent = new Intent(this, FastPublishActivity.class);
        intent.putExtra("fid", 92);
        intent.putExtra("title", "同城生活");
        intent.putExtra("mustPic",0);
        startActivity(intent);
    }

    private void startFriendPublishActivity() {
        Intent intent = new Intent(this, FastPublishActivity.class);
        intent.putExtra("fid", 277);
        intent.putExtra("title", "同城交友");
        intent.putExtra("mustPic",0);
        startActivity(intent);
    }

    private void startBaoliaoActivity() {
        Intent intent = new Intent(this, BaoliaoActivity.class);
        startActivity(intent);
    }
}
