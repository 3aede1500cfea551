/*
 * Builds the nested box for a quoted reply inside a comment: init(View) inflates one quoted floor
 * showing the date, author and HTML message of the CommentUpReply given to setUpReply, then
 * reLayoutChildren indents the children like stacked layers. setUpReply must be called before
 * init(View), otherwise no floor is added and only existing children are re-laid out. Tapping the
 * author opens that user's profile, or warns for an anonymous one, and a floor with no children
 * measures as zero size.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.CommentUpReply;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

/**
 * 启事评论的楼层
 */

public class FloorView extends LinearLayout {
    /**
     * Three times the screen density, truncated to whole pixels, used as one margin step; a
     * density of 2.0 gives 6.
     */
    private int density; // 屏幕的像素密度

    private Context mContext;

    /**
     * 回复内容中的引用回复
     */
    private CommentUpReply upReply;

    public FloorView(Context context) {
        super(context);
        init(context);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        density = (int) (context.getResources().getDisplayMetrics().density * 3);
    }

    public void setUpReply(CommentUpReply upReply) {
        this.upReply = upReply;
    }

    public void init(View view) {
        // 如果有引用回复，先显示引用回复
        if (upReply != null) {
            // Clearing first means calling init again replaces the quoted floor instead of adding
            // a second one.
            removeAllViews();
            // The inflater comes from the passed view's context, while the HTML rendering below
            // uses the context kept at construction.
            LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View upFloor = layoutInflater.inflate(R.layout.comment_up_floor, null);
            // 显示包含表情和图片的内容
            RelativeLayout upContentContainer = (RelativeLayout) upFloor.findViewById(R.id.up_content_container);
            upContentContainer.setVisibility(View.VISIBLE);
            // 日期
            TextView upDate = (TextView) upFloor.findViewById(R.id.up_date);
            // 用户名
            TextView upUsername = (TextView) upFloor.findViewById(R.id.up_username);

            upDate.setText(DateTimeUtil.getTimeLapse(upReply.getDateline()));

            upUsername.setText(upReply.getAuthor());

            ViewGroup others = (ViewGroup) upFloor.findViewById(R.id.up_content_others);
            others.setVisibility(View.VISIBLE);
            // The message is rendered as HTML into the others container, and the plain text view
            // is hidden so only that rendering shows.
            DataUtil.setUpReplyWithHtml(mContext, others, upReply.getMessage());
            TextView upContent = (TextView) upFloor.findViewById(R.id.up_content);
            upContent.setVisibility(View.GONE);

            gotoOtherUserDetail(upUsername, upReply.getAuthorid());
            addView(upFloor);
        }
        reLayoutChildren();
    }


    /**
     * 重新计算位置
     */
    public void reLayoutChildren() {
        // Layers counts down from the child count, so earlier children get wider margins, capped
        // at four steps; with 3 children and a step of 6 the first gets side 12 and top 18, the
        // second side 6 and top 12, the last side 0 and top 0. The single child init adds gets all
        // margins 0.
        int count = getChildCount();
        int layers = count;
        for (int i=0; i<count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams.rightMargin = layoutParams.leftMargin = Math.min(layers - 1, 4) * density;
            if (i == count - 1) {
                // 最后一个（最底层）设置topMargin
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = Math.min(layers, 4) * density;
            }
            child.setLayoutParams(layoutParams);
            layers--;
        }
    }

    /**
     * A uid of 0 marks an anonymous author whose profile cannot be opened; the new-task flag lets
     * the activity start even when the view's context is not an activity.
     */
    private void gotoOtherUserDetail(View view, final int uid) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != 0) {
                    Intent intent = new Intent(getContext(), OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // 匿名用户，提示无法查看
                    Toast.makeText(getContext(), R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * With no children the view reports 0 by 0 instead of letting LinearLayout measure, so an
     * empty floor takes no space.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount(); // 获取包含的子view
        if (count <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
