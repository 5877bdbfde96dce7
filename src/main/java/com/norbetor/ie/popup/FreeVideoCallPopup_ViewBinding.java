/*
 * Binds the views and click handlers of FreeVideoCallPopup. The constructor looks up the close
 * image and the time label by id, keeps the clickable views, and routes their clicks to setClose
 * and setClickMatch. unbind undoes this exactly once, clearing the popup's fields and both
 * listeners.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class FreeVideoCallPopup_ViewBinding implements Unbinder {
  private FreeVideoCallPopup target;

  private View view2131296975;

  private View view2131296407;

  @UiThread
  public FreeVideoCallPopup_ViewBinding(FreeVideoCallPopup target) {
    // The popup is itself the view that holds the ids, so it serves as both the target and the
    // lookup root.
    this(target, target);
  }

  @UiThread
  public FreeVideoCallPopup_ViewBinding(final FreeVideoCallPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The match button gets only a click handler; the popup keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_free_match, "method 'setClickMatch'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickMatch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeVideoCallPopup target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTime = null;

    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
