/*
 * Binds MatchingAnchorActivity's view fields to its layout and wires two tap handlers: packup_img
 * calls puApplyMatch and cancel_img calls cancelApplyMatch. Both clickable views are cast to
 * TextView, so the layout must declare them as TextView or a subclass. unbind clears the fields,
 * removes both listeners and may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.WaveView;

public class MatchingAnchorActivity_ViewBinding implements Unbinder {
  private MatchingAnchorActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewPackupImg;

  private View viewCancelImg;

  @UiThread
  public MatchingAnchorActivity_ViewBinding(final MatchingAnchorActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once with the quoted description if packup_img is absent from the layout.
    view = Utils.findRequiredView(source, R.id.packup_img, "field 'imgPackup' and method 'puApplyMatch'");
    target.imgPackup = Utils.castView(view, R.id.packup_img, "field 'imgPackup'", TextView.class);
    viewPackupImg = view;
    // Debounced, so a burst of taps triggers puApplyMatch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.puApplyMatch();
      }
    });
    // view is reused for the second clickable view; the first is already saved in viewPackupImg.
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'imgCancel' and method 'cancelApplyMatch'");
    target.imgCancel = Utils.castView(view, R.id.cancel_img, "field 'imgCancel'", TextView.class);
    viewCancelImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelApplyMatch();
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.imgMatchUserHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgMatchUserHead'", CircleImageView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'imgScan'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvCurrentMatchRank = Utils.findRequiredViewAsType(source, R.id.current_match_rank_tv, "field 'tvCurrentMatchRank'", TextView.class);
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    target.tvLoadingDot = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot, "field 'tvLoadingDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingAnchorActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPackup = null;
    target.imgCancel = null;
    target.waveView = null;
    target.imgMatchUserHead = null;
    target.imgScan = null;
    target.tvTips = null;
    target.view = null;
    target.tvCurrentMatchRank = null;
    target.tvLoadingStatus = null;
    target.tvLoadingDot = null;

    // Each listener captured the activity, so both are cleared.
    viewPackupImg.setOnClickListener(null);
    viewPackupImg = null;
    viewCancelImg.setOnClickListener(null);
    viewCancelImg = null;
  }
}
