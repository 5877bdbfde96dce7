/*
 * Connects MainActivity's view fields to the views of its inflated layout and wires one click
 * handler. The constructor looks up each required view by id, casts it where the field has a
 * narrower type and stores it on the activity. Taps on the last-avatar area go to
 * target.lastAvatarOnClick through a debouncing listener. unbind reverses this: it nulls every
 * field it set, detaches that listener and drops its own reference to the activity, so it can run
 * only once per binding.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;
import app.social.dialog.TabRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener it set; the activity's own rl_last_avatar
   * field is cleared separately.
   */
  private View viewRlLastAvatar;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is absent
    // from source, so a layout missing any of these views fails here rather than later through a
    // null field.
    target.bottom_bg_view = Utils.findRequiredView(source, R.id.bottom_bg_view, "field 'bottom_bg_view'");
    // This id comes from the banner library's R class, not the app's, so the layout's content
    // container must use that library's id.
    target.content = Utils.findRequiredViewAsType(source, com.ms.banner.R.id.content, "field 'content'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_rg, "field 'radioGroup'", TabRadioGroup.class);
    target.rbTongcheng = Utils.findRequiredViewAsType(source, R.id.tongcheng_rb, "field 'rbTongcheng'", RadioButton.class);
    target.rbMatch = Utils.findRequiredViewAsType(source, R.id.match_rb, "field 'rbMatch'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'rbMessage'", RadioButton.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.my_rb, "field 'rbMy'", RadioButton.class);
    target.rbEntertainment = Utils.findRequiredViewAsType(source, R.id.entertainment_rb, "field 'rbEntertainment'", RadioButton.class);
    target.matchCheckLayout = Utils.findRequiredViewAsType(source, R.id.match_check_layout, "field 'matchCheckLayout'", RelativeLayout.class);
    target.messageCheckLayout = Utils.findRequiredViewAsType(source, R.id.message_check_layout, "field 'messageCheckLayout'", RelativeLayout.class);
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.redDotMatch = Utils.findRequiredView(source, R.id.match_dot, "field 'redDotMatch'");
    target.redDotTwo = Utils.findRequiredView(source, R.id.red_dot_two, "field 'redDotTwo'");
    target.img_msg_count_avatar = Utils.findRequiredViewAsType(source, R.id.img_msg_count_avatar, "field 'img_msg_count_avatar'", CircleImageView.class);
    // The description names both the field and the method because this single lookup serves both;
    // castView then checks the RelativeLayout type for the field.
    view = Utils.findRequiredView(source, R.id.rl_last_avatar, "field 'rl_last_avatar' and method 'lastAvatarOnClick'");
    target.rl_last_avatar = Utils.castView(view, R.id.rl_last_avatar, "field 'rl_last_avatar'", RelativeLayout.class);
    viewRlLastAvatar = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a fast double tap calls lastAvatarOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastAvatarOnClick();
      }
    });
    target.red_charge_banner = Utils.findRequiredViewAsType(source, R.id.red_charge_banner, "field 'red_charge_banner'", Banner.class);
    target.guidePageGame = Utils.findRequiredViewAsType(source, R.id.guide_page_game, "field 'guidePageGame'", ViewStub.class);
    target.rl_content_main = Utils.findRequiredViewAsType(source, R.id.rl_content_main, "field 'rl_content_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target was nulled by the first unbind, so a second call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bg_view = null;
    target.content = null;
    target.radioGroup = null;
    target.rbTongcheng = null;
    target.rbMatch = null;
    target.rbMessage = null;
    target.rbMy = null;
    target.rbEntertainment = null;
    target.matchCheckLayout = null;
    target.messageCheckLayout = null;
    target.redDot = null;
    target.redDotMatch = null;
    target.redDotTwo = null;
    target.img_msg_count_avatar = null;
    target.rl_last_avatar = null;
    target.red_charge_banner = null;
    target.guidePageGame = null;
    target.rl_content_main = null;

    // Removing the listener also releases the anonymous listener's captured reference to the
    // activity.
    viewRlLastAvatar.setOnClickListener(null);
    viewRlLastAvatar = null;
  }
}
