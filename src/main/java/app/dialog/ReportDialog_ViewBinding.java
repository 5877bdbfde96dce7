/*
 * ButterKnife binder for ReportDialog. It finds the required tv_cancel and tv_report views and
 * forwards their debounced clicks to cancel and report. No fields are bound, so unbind only
 * detaches both listeners and guards against a second call.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  private View viewTvCancel;

  private View viewTvReport;

  @UiThread
  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewTvCancel = view;
    // The anonymous listener captures target directly, so clicks keep reaching the dialog until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'report'");
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
  }
}
