/*
 * Binds BeautyDialog's views in the Butterknife style. The constructor finds each view in the
 * source view, stores it in the target's field, and wires both the close image and the close view
 * to target.close() through debouncing click listeners. The two views that carry listeners are
 * also kept here, so that unbind can detach their listeners after nulling the target's fields.
 * unbind may run only once.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class BeautyDialog_ViewBinding implements Unbinder {
  private BeautyDialog target;

  private View viewDialogCloseImg;

  private View viewCloseView;

  @UiThread
  public BeautyDialog_ViewBinding(final BeautyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, if the id is missing from source. A
    // layout without any of these ids therefore fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.dialog_close_img, "field 'imgClose' and method 'close'");
    target.imgClose = Utils.castView(view, R.id.dialog_close_img, "field 'imgClose'", ImageView.class);
    viewDialogCloseImg = view;
    // The debouncing listener swallows repeat clicks that arrive in quick succession, so a fast
    // double tap reaches close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'llDialog'", LinearLayout.class);
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBlur'", SeekBar.class);
    target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
    target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);
    target.tvBlur = Utils.findRequiredViewAsType(source, R.id.meiyan_tv, "field 'tvBlur'", TextView.class);
    // viewClose is stored as a plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, R.id.close_view, "field 'viewClose' and method 'close'");
    target.viewClose = view;
    viewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyDialog target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.llDialog = null;
    target.sbBlur = null;
    target.sbWhiteSkin = null;
    target.sbRedSkin = null;
    target.tvBlur = null;
    target.viewClose = null;

    // Removing the listeners drops the anonymous listeners' references back to the target from the
    // views.
    viewDialogCloseImg.setOnClickListener(null);
    viewDialogCloseImg = null;
    viewCloseView.setOnClickListener(null);
    viewCloseView = null;
  }
}
