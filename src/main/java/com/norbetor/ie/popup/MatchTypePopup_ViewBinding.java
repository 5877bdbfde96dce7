/*
 * Wires MatchTypePopup to its layout. It looks up four price labels, the match label, both
 * checkboxes and the close image by id, and routes clicks on the match label to onViewClicked and
 * on the close image to onDismissPopupView. The two clickable views are kept so unbind can remove
 * their listeners. The checkboxes' change listeners are set by the popup itself, not here.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class MatchTypePopup_ViewBinding implements Unbinder {
  private MatchTypePopup target;

  private View view2131298295;

  private View view2131296975;

  @UiThread
  public MatchTypePopup_ViewBinding(MatchTypePopup target) {
    // The popup view is both the binding target and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MatchTypePopup_ViewBinding(final MatchTypePopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view is not of the given class, so
    // the layout and these fields must stay in step.
    target.matchPriceTv = Utils.findRequiredViewAsType(source, R.id.match_price_tv, "field 'matchPriceTv'", TextView.class);
    target.matchVipPriceTv = Utils.findRequiredViewAsType(source, R.id.match_vip_price_tv, "field 'matchVipPriceTv'", TextView.class);
    target.perfectMatchPriceTv = Utils.findRequiredViewAsType(source, R.id.perfect_match_price_tv, "field 'perfectMatchPriceTv'", TextView.class);
    target.perfectVipPriceTv = Utils.findRequiredViewAsType(source, R.id.perfect_vip_price_tv, "field 'perfectVipPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onViewClicked'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    view2131298295 = view;
    // The debouncing listener drops rapid repeat taps, so a quick burst of taps leads to a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbCuihua = Utils.findRequiredViewAsType(source, R.id.cb_cuihua, "field 'cbCuihua'", CheckBox.class);
    target.cbMonika = Utils.findRequiredViewAsType(source, R.id.cb_monika, "field 'cbMonika'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onDismissPopupView'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissPopupView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTypePopup target = this.target;
    // unbind may run only once; because the first call clears target, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchPriceTv = null;
    target.matchVipPriceTv = null;
    target.perfectMatchPriceTv = null;
    target.perfectVipPriceTv = null;
    target.tvMatch = null;
    target.cbCuihua = null;
    target.cbMonika = null;
    target.ivClose = null;

    view2131298295.setOnClickListener(null);
    view2131298295 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
