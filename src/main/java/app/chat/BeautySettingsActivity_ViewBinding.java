/*
 * Binds the activity's local_video_layout view to its localWindowLayout field when constructed,
 * and clears that field again in unbind.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class BeautySettingsActivity_ViewBinding implements Unbinder {
  private BeautySettingsActivity target;

  @UiThread
  public BeautySettingsActivity_ViewBinding(BeautySettingsActivity target, View source) {
    this.target = target;

    target.localWindowLayout = Utils.findRequiredViewAsType(source, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySettingsActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    

    target.localWindowLayout = null;
  }
}
