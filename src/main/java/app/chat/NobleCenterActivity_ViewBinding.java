/*
 * Connects NobleCenterActivity's viewPager and magicIndicator fields to views in the source
 * hierarchy and routes back_img clicks to target.back(). unbind reverses this by clearing the
 * fields and the click listener, and it throws if called a second time.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NobleCenterActivity_ViewBinding implements Unbinder {
  private NobleCenterActivity target;

  /**
   * Kept so that unbind can detach the click listener from back_img.
   */
  private View backImgView;

  @UiThread
  public NobleCenterActivity_ViewBinding(final NobleCenterActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    backImgView = view;
    // The debouncing listener drops rapid repeat clicks, so back() is not run twice for one burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NobleCenterActivity target = this.target;
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
