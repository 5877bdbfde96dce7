/*
 * Wires a SayHiPopup to its cancel and OK texts. Both are required views cast to TextView and
 * stored in the popup's fields, and each gets a debounced listener that routes to onViewClicked,
 * where the view id picks the action. unbind clears the two fields, detaches both listeners, and
 * fails on a second call.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class SayHiPopup_ViewBinding implements Unbinder {
  private SayHiPopup target;

  /**
   * Kept so unbind can remove each listener after the popup's fields are nulled.
   */
  private View view2131298100;

  private View view2131298362;

  @UiThread
  public SayHiPopup_ViewBinding(SayHiPopup target) {
    this(target, target);
  }

  @UiThread
  public SayHiPopup_ViewBinding(final SayHiPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131298100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131298362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SayHiPopup target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvOk = null;

    view2131298100.setOnClickListener(null);
    view2131298100 = null;
    view2131298362.setOnClickListener(null);
    view2131298362 = null;
  }
}
