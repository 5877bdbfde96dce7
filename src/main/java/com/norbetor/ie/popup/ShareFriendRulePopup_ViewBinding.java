/*
 * Connects the share-rule popup's fields and close click to its views, and undoes that in unbind.
 * The constructor finds each view under a source view and writes it into the popup's
 * package-visible fields. It keeps the close view so that unbind can detach its listener later.
 * Each binding can be unbound only once.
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

public class ShareFriendRulePopup_ViewBinding implements Unbinder {
  private ShareFriendRulePopup target;

  private View view7f0902cf;

  @UiThread
  public ShareFriendRulePopup_ViewBinding(ShareFriendRulePopup target) {
    // Uses the popup itself as the root for all view lookups.
    this(target, target);
  }

  @UiThread
  public ShareFriendRulePopup_ViewBinding(final ShareFriendRulePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0902cf = view;
    // Clicks go through the debouncing listener to setClose, which dismisses the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFriendRulePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tv_rule = null;

    view7f0902cf.setOnClickListener(null);
    view7f0902cf = null;
  }
}
