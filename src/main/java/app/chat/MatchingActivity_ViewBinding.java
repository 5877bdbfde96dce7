/*
 * Binds MatchingActivity's view fields to its layout and routes taps on the cancel image to
 * target.cancelApplyMatch. The constructor resolves each required view by id and fails at once if
 * one is missing or of the wrong type. unbind nulls all of those fields, detaches the cancel
 * listener and can run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import app.dialog.WaveView;
import de.hdodenhof.circleimageview.CircleImageView;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  /**
   * Retained so unbind can detach the cancel listener from the same view it was set on.
   */
  private View viewCancelImg;

  @UiThread
  public MatchingActivity_ViewBinding(final MatchingActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.tvCurrentMatchRank = Utils.findRequiredViewAsType(source, R.id.current_match_rank_tv, "field 'tvCurrentMatchRank'", TextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'imgScan'", ImageView.class);
    // One lookup serves both the imgCancel field and the click method; castView then checks the
    // ImageView type for the field.
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'imgCancel' and method 'cancelApplyMatch'");
    target.imgCancel = Utils.castView(view, R.id.cancel_img, "field 'imgCancel'", ImageView.class);
    viewCancelImg = view;
    // Taps that arrive before an earlier one has been handled are dropped, so a burst of taps runs
    // cancelApplyMatch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelApplyMatch();
      }
    });
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    target.tvLoadingStatusNew = Utils.findRequiredViewAsType(source, R.id.tv_loading_status_new, "field 'tvLoadingStatusNew'", TextView.class);
    // The field named view has the plain View type, so no cast is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.imgMatchUserHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgMatchUserHead'", CircleImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvLoadingDot = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot, "field 'tvLoadingDot'", TextView.class);
    target.tvLoadingDotNew = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot_new, "field 'tvLoadingDotNew'", TextView.class);
    target.tvCallCameraTip = Utils.findRequiredViewAsType(source, R.id.tv_call_camera_tip, "field 'tvCallCameraTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.waveView = null;
    target.tvCurrentMatchRank = null;
    target.imgScan = null;
    target.imgCancel = null;
    target.tvLoadingStatus = null;
    target.tvLoadingStatusNew = null;
    target.view = null;
    target.imgMatchUserHead = null;
    target.tvTips = null;
    target.tvLoadingDot = null;
    target.tvLoadingDotNew = null;
    target.tvCallCameraTip = null;

    // Detaching the listener releases its captured reference to the activity.
    viewCancelImg.setOnClickListener(null);
    viewCancelImg = null;
  }
}
