/*
 * Binds a GroupChatActivity layout to the activity's fields and clears them again in unbind. The
 * constructor looks up each id in source, casts the view to the field's declared class and assigns
 * it. No click listeners are attached, so the class keeps no views of its own. A lookup for a
 * missing id, or a view of the wrong class, throws during construction. unbind can run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dialog.GiftImageView;
import app.dialog.GiftItemView;
import app.mention.RichEditText;

public class GroupChatActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a repeated unbind detects that null.
   */
  private GroupChatActivity target;

  /**
   * Must run on the UI thread with the inflated layout as source. Every id below must be present
   * there.
   */
  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    target.tvUserNums = Utils.findRequiredViewAsType(source, R.id.tv_user_nums, "field 'tvUserNums'", TextView.class);
    target.tvAtMeNum = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvAtMeNum'", TextView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.imgVAuth = Utils.findRequiredViewAsType(source, R.id.imgV_auth, "field 'imgVAuth'", ImageView.class);
    // Here iv_send must be a TextView, unlike the friend chat binding where the same id is an
    // ImageView. The layout and the field type must agree, or the cast check throws.
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.groupChatRv = Utils.findRequiredViewAsType(source, R.id.group_chat_rv, "field 'groupChatRv'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    // rl_middle is read as a LinearLayout here, so this layout's rl_middle must be one.
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", LinearLayout.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    // The input field must be a RichEditText, not a plain EditText.
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", RichEditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvStopInput = Utils.findRequiredViewAsType(source, R.id.tv_stop_input, "field 'tvStopInput'", TextView.class);
    target.imgVReport = Utils.findRequiredViewAsType(source, R.id.imgV_report, "field 'imgVReport'", ImageView.class);
    target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    target.rllyAtMe = Utils.findRequiredViewAsType(source, R.id.rlly_atMe, "field 'rllyAtMe'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // A second call fails fast instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared: this binding attached no listeners, so no view references need
    // releasing.
    target.ivBack = null;
    target.tvGroupName = null;
    target.giftItemView = null;
    target.tvUserNums = null;
    target.tvAtMeNum = null;
    target.fragmentContent = null;
    target.imgVAuth = null;
    target.ivSend = null;
    target.refreshLayout = null;
    target.groupChatRv = null;
    target.rlBottom = null;
    target.friendChatBottomRv = null;
    target.rlMiddle = null;
    target.imgGift = null;
    target.img_gif = null;
    target.img_svga = null;
    target.etInputContent = null;
    target.ll = null;
    target.ivVoice = null;
    target.tvStopInput = null;
    target.imgVReport = null;
    target.lnlyReport = null;
    target.tvSendVoice = null;
    target.rllyAtMe = null;
  }
}
