/*
 * Binds an IncomingCallActivity layout to the activity's fields and wires four of its views to
 * click handlers; unbind reverses both. The constructor looks up each required id in source, casts
 * the view to the field's declared class and assigns it. The four clickable views get debouncing
 * listeners, and each is kept in a private field so unbind can detach it. A missing id or a view
 * of the wrong class throws during construction. unbind can run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IncomingCallActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second call detects that null.
   */
  private IncomingCallActivity target;

  /**
   * The clickable views are kept here so unbind can still reach them after the activity's fields
   * are nulled.
   */
  private View viewRefuseTv;

  private View viewAgreeTv;

  private View viewImgCallGuide;

  private View viewImgCallVideoMinimize;

  /**
   * Must run on the UI thread with the inflated layout as source. target is final so the anonymous
   * listeners can capture it.
   */
  @UiThread
  public IncomingCallActivity_ViewBinding(final IncomingCallActivity target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.callTypeTv = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'callTypeTv'", TextView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'nickNameLayout'", LinearLayout.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
    // Refuse and agree share onViewClicked. The clicked view is passed along, so the activity can
    // tell them apart by id.
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'refuseTv' and method 'onViewClicked'");
    target.refuseTv = Utils.castView(view, R.id.refuse_tv, "field 'refuseTv'", TextView.class);
    viewRefuseTv = view;
    // The debouncing listener drops clicks that come before its reset on the main thread, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "field 'agreeTv' and method 'onViewClicked'");
    target.agreeTv = Utils.castView(view, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    viewAgreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // callGuide and minimize each have their own handler and take no view argument.
    view = Utils.findRequiredView(source, R.id.img_call_guide, "field 'img_call_guide' and method 'callGuide'");
    target.img_call_guide = Utils.castView(view, R.id.img_call_guide, "field 'img_call_guide'", ImageView.class);
    viewImgCallGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call_video_minimize, "field 'img_call_video_minimize' and method 'minimize'");
    target.img_call_video_minimize = Utils.castView(view, R.id.img_call_video_minimize, "field 'img_call_video_minimize'", ImageView.class);
    viewImgCallVideoMinimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minimize();
      }
    });
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.img_call_tips = Utils.findRequiredViewAsType(source, R.id.img_call_tips, "field 'img_call_tips'", ImageView.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomingCallActivity target = this.target;
    // A repeated unbind fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a nested or repeated call is refused by the
    // check above.
    this.target = null;

    target.headImg = null;
    target.callTypeTv = null;
    target.nickNameTv = null;
    target.nickNameLayout = null;
    target.llAnchorTag = null;
    target.refuseTv = null;
    target.agreeTv = null;
    target.img_call_guide = null;
    target.img_call_video_minimize = null;
    target.tv_id = null;
    target.tv_level = null;
    target.img_call_tips = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.tv_tips = null;

    // Removing the four listeners stops the views from keeping the activity alive through the
    // listeners that captured target.
    viewRefuseTv.setOnClickListener(null);
    viewRefuseTv = null;
    viewAgreeTv.setOnClickListener(null);
    viewAgreeTv = null;
    viewImgCallGuide.setOnClickListener(null);
    viewImgCallGuide = null;
    viewImgCallVideoMinimize.setOnClickListener(null);
    viewImgCallVideoMinimize = null;
  }
}
