/*
 * Fills 32 view fields of UserActivity by resource id from a source view and sets each of them
 * back to null on unbind. The one-argument constructor takes the activity window's decor view as
 * the source, so the content view must already be set when binding runs. Fields held as plain View
 * use findRequiredView. The rest use findRequiredViewAsType, which also checks the view's class.
 * Both throw with the field's name when an id is absent from the layout.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  public UserActivity_ViewBinding(UserActivity target) {
    // Lookup starts at the decor view, so it finds only views that are already attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // The logged-in and logged-out header blocks are bound as plain View, so only their presence
    // is checked, not their class.
    target.loginHeaderLayout = Utils.findRequiredView(source, R.id.user_detail_login, "field 'loginHeaderLayout'");
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.userGroupView = Utils.findRequiredViewAsType(source, R.id.user_group, "field 'userGroupView'", TextView.class);
    target.userGenderView = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGenderView'", TextView.class);
    target.userMoneyView = Utils.findRequiredViewAsType(source, R.id.user_money, "field 'userMoneyView'", TextView.class);
    target.userRegTimeView = Utils.findRequiredViewAsType(source, R.id.user_registry_time, "field 'userRegTimeView'", TextView.class);
    target.unloginHeaderLayout = Utils.findRequiredView(source, R.id.user_detail_unlogin, "field 'unloginHeaderLayout'");
    // The three social login entries and the text login entry are checked to be TextViews; a
    // different widget class in the layout makes binding throw.
    target.loginTextView = Utils.findRequiredViewAsType(source, R.id.avatar_login, "field 'loginTextView'", TextView.class);
    target.wecharLoginView = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wecharLoginView'", TextView.class);
    target.qqLoginView = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLoginView'", TextView.class);
    target.weiboLoginView = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'weiboLoginView'", TextView.class);
    target.myCollectView = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'myCollectView'", TextView.class);
    target.myThreadView = Utils.findRequiredViewAsType(source, R.id.my_thread, "field 'myThreadView'", TextView.class);
    target.myCommentView = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'myCommentView'", TextView.class);
    target.browserHistoryView = Utils.findRequiredViewAsType(source, R.id.browser_history, "field 'browserHistoryView'", TextView.class);
    // These rows must be RelativeLayouts in the layout; if the class changes, the field type here
    // and in UserActivity must change with it.
    target.myMessageView = Utils.findRequiredViewAsType(source, R.id.my_message, "field 'myMessageView'", RelativeLayout.class);
    target.myFollowView = Utils.findRequiredViewAsType(source, R.id.my_follow, "field 'myFollowView'", RelativeLayout.class);
    target.zhanneixinView = Utils.findRequiredViewAsType(source, R.id.zhanneixin, "field 'zhanneixinView'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The unread-count indicators are TextViews, separate from the rows they sit in, so the
    // activity can change their text independently.
    target.myMessageIndicator = Utils.findRequiredViewAsType(source, R.id.tv_my_message_unread_count, "field 'myMessageIndicator'", TextView.class);
    target.zhanneixinIndicator = Utils.findRequiredViewAsType(source, R.id.tv_zhanneixin_unread_count, "field 'zhanneixinIndicator'", TextView.class);
    target.systemSettingView = Utils.findRequiredViewAsType(source, R.id.system_setting, "field 'systemSettingView'", RelativeLayout.class);
    // registryView, loginAvatarView and v_divider are plain View bindings, like the header blocks.
    target.registryView = Utils.findRequiredView(source, R.id.user_registry, "field 'registryView'");
    target.loginAvatarView = Utils.findRequiredView(source, R.id.iv_login, "field 'loginAvatarView'");
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedbackView'", RelativeLayout.class);
    target.baoliaoView = Utils.findRequiredViewAsType(source, R.id.baoliao, "field 'baoliaoView'", RelativeLayout.class);
    target.system_share = Utils.findRequiredViewAsType(source, R.id.system_share, "field 'system_share'", RelativeLayout.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
  }

  @Override
  public void unbind() {
    // Copies the field into a local so this.target can be cleared before the activity's fields are
    // nulled.
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields a
    // second time.
    this.target = null;

    // Each field bound in the constructor is nulled here, in the same order, so the activity keeps
    // no view references after unbinding.
    target.loginHeaderLayout = null;
    target.userAvatar = null;
    target.userNameView = null;
    target.userGroupView = null;
    target.userGenderView = null;
    target.userMoneyView = null;
    target.userRegTimeView = null;
    target.unloginHeaderLayout = null;
    target.loginTextView = null;
    target.wecharLoginView = null;
    target.qqLoginView = null;
    target.weiboLoginView = null;
    target.myCollectView = null;
    target.myThreadView = null;
    target.myCommentView = null;
    target.browserHistoryView = null;
    target.myMessageView = null;
    target.myFollowView = null;
    target.zhanneixinView = null;
    target.progressBar = null;
    target.myMessageIndicator = null;
    target.zhanneixinIndicator = null;
    target.systemSettingView = null;
    target.registryView = null;
    target.loginAvatarView = null;
    target.feedbackView = null;
    target.baoliaoView = null;
    target.system_share = null;
    target.llSub = null;
    target.tvSub = null;
    target.tvFans = null;
    target.v_divider = null;
  }
}
