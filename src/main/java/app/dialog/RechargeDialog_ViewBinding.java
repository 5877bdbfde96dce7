/*
 * ButterKnife binder for RechargeDialog. It assigns the required package_grid view to gridView and
 * forwards debounced clicks on img_back to closeDialog. unbind nulls the field, removes the click
 * listener and throws if it is called a second time.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View viewImgBack;

  @UiThread
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type, so the
    // layout must contain a GridView with this id.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.package_grid, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'closeDialog'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
