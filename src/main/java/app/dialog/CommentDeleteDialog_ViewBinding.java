/*
 * ButterKnife binder for CommentDeleteDialog. It finds the required tv_delete view in the source
 * view, assigns it to tvDelete and forwards its debounced clicks to onViewClicked. unbind clears
 * the field and the click listener, and it may be called only once.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class CommentDeleteDialog_ViewBinding implements Unbinder {
  private CommentDeleteDialog target;

  private View viewTvDelete;

  @UiThread
  public CommentDeleteDialog_ViewBinding(final CommentDeleteDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", Button.class);
    viewTvDelete = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it has re-enabled
    // itself, so a fast double tap sends one delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDeleteDialog target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;

    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
