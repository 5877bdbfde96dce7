/*
 * Binds twenty-two views of GroupSettingsActivity's layout to that activity's fields and later
 * clears them, following the same ButterKnife pattern as the notice screen's binding. The
 * constructor resolves each id under the given root view and assigns the typed result straight
 * onto the target's fields. Those fields must therefore exist and be accessible from this class in
 * the same package. unbind drops the target reference first and then nulls every field, so the
 * activity holds none of these views afterwards.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupSettingsActivity_ViewBinding implements Unbinder {
  private GroupSettingsActivity target;

  /**
   * Runs on the UI thread once the layout holding these ids is under source. Every lookup is
   * required, so one missing or mistyped id stops the whole binding with an exception.
   */
  @UiThread
  public GroupSettingsActivity_ViewBinding(GroupSettingsActivity target, View source) {
    this.target = target;

    target.imgVBg = Utils.findRequiredViewAsType(source, R.id.imgV_bg, "field 'imgVBg'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvUserNums = Utils.findRequiredViewAsType(source, R.id.tv_user_nums, "field 'tvUserNums'", TextView.class);
    target.rllyGroupUser = Utils.findRequiredViewAsType(source, R.id.rlly_group_user, "field 'rllyGroupUser'", RelativeLayout.class);
    // Only the RecyclerView itself is bound here; no layout manager or adapter is set in this
    // class.
    target.rcyGroupUser = Utils.findRequiredViewAsType(source, R.id.rcy_group_user, "field 'rcyGroupUser'", RecyclerView.class);
    target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
    target.rllyGroupNickname = Utils.findRequiredViewAsType(source, R.id.rlly_group_nickname, "field 'rllyGroupNickname'", RelativeLayout.class);
    target.rllyGroupNotice = Utils.findRequiredViewAsType(source, R.id.rlly_group_notice, "field 'rllyGroupNotice'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rllyGroupMuteList = Utils.findRequiredViewAsType(source, R.id.rlly_group_mute_list, "field 'rllyGroupMuteList'", RelativeLayout.class);
    // The description string repeats each field name exactly as written, so switch_mute and
    // switch_nodisturb appear with their underscores in any lookup error.
    target.switch_mute = Utils.findRequiredViewAsType(source, R.id.switch_mute, "field 'switch_mute'", Switch.class);
    target.rllyGroupUsername = Utils.findRequiredViewAsType(source, R.id.rlly_group_username, "field 'rllyGroupUsername'", RelativeLayout.class);
    target.switch_nodisturb = Utils.findRequiredViewAsType(source, R.id.switch_nodisturb, "field 'switch_nodisturb'", Switch.class);
    target.tvClearGroup = Utils.findRequiredViewAsType(source, R.id.tv_clear_group, "field 'tvClearGroup'", TextView.class);
    target.tvExitGroup = Utils.findRequiredViewAsType(source, R.id.tv_exit_group, "field 'tvExitGroup'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.tvMuteTip = Utils.findRequiredViewAsType(source, R.id.tv_mute_tip, "field 'tvMuteTip'", TextView.class);
    target.tvGroupUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_user_nickname, "field 'tvGroupUserNickname'", TextView.class);
    // The field name matches the id nestedScrollView as written, unlike the camel-cased names
    // converted from underscored ids above.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingsActivity target = this.target;
    // The null check makes a repeated unbind fail loudly instead of quietly nulling the fields of
    // an activity this binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields, so the local copy is the only reference used for
    // the clearing below.
    this.target = null;

    target.imgVBg = null;
    target.headImg = null;
    target.tvGroupName = null;
    target.tvUserNums = null;
    target.rllyGroupUser = null;
    target.rcyGroupUser = null;
    target.tvGroupNickname = null;
    target.rllyGroupNickname = null;
    target.rllyGroupNotice = null;
    target.tvNotice = null;
    target.rllyGroupMuteList = null;
    target.switch_mute = null;
    target.rllyGroupUsername = null;
    target.switch_nodisturb = null;
    target.tvClearGroup = null;
    target.tvExitGroup = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.tvMuteTip = null;
    target.tvGroupUserNickname = null;
    target.nestedScrollView = null;
  }
}
