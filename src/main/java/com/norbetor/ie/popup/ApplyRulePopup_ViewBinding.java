/*
 * Connects an ApplyRulePopup to its close icon: the constructor finds iv_close in the source view,
 * stores it in the popup's ivClose field and routes its clicks to setClose; unbind undoes both.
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

public class ApplyRulePopup_ViewBinding implements Unbinder {
  private ApplyRulePopup target;

  private View ivCloseView;

  @UiThread
  public ApplyRulePopup_ViewBinding(ApplyRulePopup target) {
    // With no separate source, the popup itself is searched for the view.
    this(target, target);
  }

  @UiThread
  public ApplyRulePopup_ViewBinding(final ApplyRulePopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no iv_close, so a missing id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops rapid repeat clicks before they reach setClose.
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
    ApplyRulePopup target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    // Removing the listener drops the view's reference to the popup through target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
