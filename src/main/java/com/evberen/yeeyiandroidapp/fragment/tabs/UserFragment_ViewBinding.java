/*
 * Connects the views of a UserFragment to its fields. The constructor looks up each view in the
 * given root by its resource id, checks it against the declared type and assigns it directly.
 * unbind() reverses this by dropping the fragment reference and setting every bound field back to
 * null. The two methods touch the same set of fields, so a field added to one must be added to the
 * other. Both write the fragment's fields from outside its class, so those fields cannot be
 * private.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * Every lookup is required. If the layout lacks an id, or the view there has another type, the
   * call throws at that point with the quoted field description in its message, and the later
   * fields stay unassigned.
   */
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // Views are bound in declaration order. Field names do not always match ids: for example
    // myMessageView comes from rl_msg and zhanneixinView from rl_chat. Search by id when tracing a
    // view back to the layout.
    target.rl_unlogin = Utils.findRequiredViewAsType(source, R.id.rl_unlogin, "field 'rl_unlogin'", RelativeLayout.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameView'", TextView.class);
    target.userGroupView = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'userGroupView'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.rl_follow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rl_follow'", RelativeLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.rl_fans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'rl_fans'", RelativeLayout.class);
    target.tv_postings = Utils.findRequiredViewAsType(source, R.id.tv_postings, "field 'tv_postings'", TextView.class);
    target.rl_posting = Utils.findRequiredViewAsType(source, R.id.rl_posting, "field 'rl_posting'", RelativeLayout.class);
    target.myMessageView = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'myMessageView'", RelativeLayout.class);
    target.myCommentView = Utils.findRequiredViewAsType(source, R.id.rl_my_comment, "field 'myCommentView'", RelativeLayout.class);
    target.myCollectView = Utils.findRequiredViewAsType(source, R.id.rl_my_collect, "field 'myCollectView'", RelativeLayout.class);
    target.browserHistoryView = Utils.findRequiredViewAsType(source, R.id.rl_browser_history, "field 'browserHistoryView'", RelativeLayout.class);
    target.mBiographyRl = Utils.findRequiredViewAsType(source, R.id.rl_biography, "field 'mBiographyRl'", RelativeLayout.class);
    target.zhanneixinView = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'zhanneixinView'", RelativeLayout.class);
    target.rl_authentication_center = Utils.findRequiredViewAsType(source, R.id.rl_authentication_center, "field 'rl_authentication_center'", RelativeLayout.class);
    target.systemSettingView = Utils.findRequiredViewAsType(source, R.id.system_setting, "field 'systemSettingView'", RelativeLayout.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedbackView'", RelativeLayout.class);
    target.system_share = Utils.findRequiredViewAsType(source, R.id.system_share, "field 'system_share'", RelativeLayout.class);
    target.my_auth = Utils.findRequiredViewAsType(source, R.id.my_auth, "field 'my_auth'", RelativeLayout.class);
    target.rl_business_cooperation = Utils.findRequiredViewAsType(source, R.id.rl_business_cooperation, "field 'rl_business_cooperation'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // zhanneixinIndicator is bound to tv_zhanneixin_unread_count and iv_msg to iv_msg_icon, two
    // more cases where the field name and the id differ.
    target.zhanneixinIndicator = Utils.findRequiredViewAsType(source, R.id.tv_zhanneixin_unread_count, "field 'zhanneixinIndicator'", TextView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'iv_msg'", ImageView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.tv_share_label = Utils.findRequiredViewAsType(source, R.id.tv_share_label, "field 'tv_share_label'", TextView.class);
    // myauth_list is the only LinearLayout here. The rest are RelativeLayout, TextView, ImageView
    // or ProgressBar, and each class argument must match the real view in the layout.
    target.myauth_list = Utils.findRequiredViewAsType(source, R.id.myauth_list, "field 'myauth_list'", LinearLayout.class);
    // The next fifteen lookups bind five numbered sets: rows rl_1 to rl_5, icons iv_icon1 to
    // iv_icon5 and texts auth_tx1 to auth_tx5, each field matching its id. Adding a sixth set
    // means a new lookup here and a new clear in unbind().
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.rl_4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    target.rl_5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl_5'", RelativeLayout.class);
    target.iv_icon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'iv_icon1'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.iv_icon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'iv_icon3'", ImageView.class);
    target.iv_icon4 = Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'iv_icon4'", ImageView.class);
    target.iv_icon5 = Utils.findRequiredViewAsType(source, R.id.iv_icon5, "field 'iv_icon5'", ImageView.class);
    target.auth_tx1 = Utils.findRequiredViewAsType(source, R.id.auth_tx1, "field 'auth_tx1'", TextView.class);
    target.auth_tx2 = Utils.findRequiredViewAsType(source, R.id.auth_tx2, "field 'auth_tx2'", TextView.class);
    target.auth_tx3 = Utils.findRequiredViewAsType(source, R.id.auth_tx3, "field 'auth_tx3'", TextView.class);
    target.auth_tx4 = Utils.findRequiredViewAsType(source, R.id.auth_tx4, "field 'auth_tx4'", TextView.class);
    target.auth_tx5 = Utils.findRequiredViewAsType(source, R.id.auth_tx5, "field 'auth_tx5'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first means unbind() works only once. A
    // second call sees null and throws IllegalStateException rather than touching a fragment
    // already released.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the fragment no longer references views of a discarded layout.
    // This list mirrors the constructor one for one.
    target.rl_unlogin = null;
    target.rl_login = null;
    target.rl_user_info = null;
    target.userAvatar = null;
    target.userNameView = null;
    target.userGroupView = null;
    target.tv_signature = null;
    target.tv_follow = null;
    target.rl_follow = null;
    target.tvFans = null;
    target.rl_fans = null;
    target.tv_postings = null;
    target.rl_posting = null;
    target.myMessageView = null;
    target.myCommentView = null;
    target.myCollectView = null;
    target.browserHistoryView = null;
    target.mBiographyRl = null;
    target.zhanneixinView = null;
    target.rl_authentication_center = null;
    target.systemSettingView = null;
    target.feedbackView = null;
    target.system_share = null;
    target.my_auth = null;
    target.rl_business_cooperation = null;
    target.progressBar = null;
    target.zhanneixinIndicator = null;
    target.iv_msg = null;
    target.iv_v = null;
    target.tv_share_label = null;
    target.myauth_list = null;
    // The numbered rows, icons and texts are cleared in the same order they were bound.
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.rl_5 = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.iv_icon3 = null;
    target.iv_icon4 = null;
    target.iv_icon5 = null;
    target.auth_tx1 = null;
    target.auth_tx2 = null;
    target.auth_tx3 = null;
    target.auth_tx4 = null;
    // auth_tx5 is the last field bound in the constructor, so any field appended there needs its
    // clear after this line.
    target.auth_tx5 = null;
  }
}
