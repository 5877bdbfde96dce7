/*
 * Wires a RoomNoticePopup to its four views. Each one is looked up as a required view of the
 * expected type and assigned to the popup's field, and iv_close also gets a debounced click
 * listener that calls setClose. unbind clears all four fields, detaches that listener, and may run
 * only once per binding.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class RoomNoticePopup_ViewBinding implements Unbinder {
  private RoomNoticePopup target;

  private View view2131296975;

  @UiThread
  public RoomNoticePopup_ViewBinding(RoomNoticePopup target) {
    this(target, target);
  }

  @UiThread
  public RoomNoticePopup_ViewBinding(final RoomNoticePopup target, View source) {
    this.target = target;

    View view;
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    // iv_close is looked up untyped first, so the same View can be cast into the field and also
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNoticePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webProgress = null;
    target.ivClose = null;
    target.tvMessage = null;
    target.webView = null;

    // The listener is detached through the kept reference, because the popup's ivClose field was
    // already nulled above.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
