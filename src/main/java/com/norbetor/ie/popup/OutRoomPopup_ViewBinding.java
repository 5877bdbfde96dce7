/*
 * Wires an OutRoomPopup to its view: the constructor looks up the required iv_close view, stores
 * it in the popup's ivClose field and routes its clicks to setClose, and unbind undoes both. The
 * clicked view is also kept in its own field, so unbind can detach the listener after the popup's
 * field is cleared.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class OutRoomPopup_ViewBinding implements Unbinder {
  private OutRoomPopup target;

  private View view2131296975;

  @UiThread
  public OutRoomPopup_ViewBinding(OutRoomPopup target) {
    // Uses the popup itself as the root under which views are searched.
    this(target, target);
  }

  @UiThread
  public OutRoomPopup_ViewBinding(final OutRoomPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutRoomPopup target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
