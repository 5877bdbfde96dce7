/*
 * Wires an ExReportPopup's two buttons: the constructor finds tv_cancel and tv_report in the
 * source view and routes their clicks to setClose and setReport through debouncing listeners.
 * unbind detaches both listeners and may run only once.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class ExReportPopup_ViewBinding implements Unbinder {
  private ExReportPopup target;

  private View tvCancelView;

  private View tvReportView;

  @UiThread
  public ExReportPopup_ViewBinding(ExReportPopup target) {
    // The popup itself is the view searched for both buttons.
    this(target, target);
  }

  @UiThread
  public ExReportPopup_ViewBinding(final ExReportPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_cancel, so the error appears at bind time and
    // not at click time.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'setClose'");
    tvCancelView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap cannot dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    // Same lookup for tv_report, whose clicks go to setReport and so open the complaint screen
    // only once per burst.
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'setReport'");
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReport(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the popup.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
  }
}
