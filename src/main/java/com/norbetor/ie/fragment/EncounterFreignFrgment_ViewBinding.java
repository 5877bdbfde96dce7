/*
 * Binds EncounterFreignFrgment's view fields to the inflated layout and routes clicks to its
 * refresh and VIP methods. The constructor fills every field from the source view, and unbind
 * reverses that step.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class EncounterFreignFrgment_ViewBinding implements Unbinder {
  private EncounterFreignFrgment target;

  /**
   * Each of these fields keeps a clicked view so that unbind can remove its listener after the
   * target's own fields are cleared.
   */
  private View view2131305795;

  private View view2131305794;

  private View view2131305857;

  private View view2131305860;

  private View view2131297402;

  @UiThread
  public EncounterFreignFrgment_ViewBinding(final EncounterFreignFrgment target, View source) {
    this.target = target;

    View view;
    target.encounterFreignRv = Utils.findRequiredViewAsType(source, R.id.encounter_freign_rv, "field 'encounterFreignRv'", RecyclerView.class);
    target.vipRefreshImg = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'vipRefreshImg'", ImageView.class);
    target.vipRefreshTv = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'vipRefreshTv'", TextView.class);
    // One view serves as both a field and a click target, so it is looked up once, cast to the
    // field type, and then stored for unbinding.
    view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'vipRefreshLayout' and method 'refreshByVip'");
    target.vipRefreshLayout = Utils.castView(view, R.id.vip_refresh_layout, "field 'vipRefreshLayout'", LinearLayout.class);
    view2131305857 = view;
    // The debouncing listener drops a second click that comes in right after the first, so a
    // double tap starts only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByVip();
      }
    });
    // The image and the label both call refreshByUnVip, so a tap on either one follows the same
    // lock check.
    view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'unVipRefreshImg' and method 'refreshByUnVip'");
    target.unVipRefreshImg = Utils.castView(view, R.id.unvip_refresh_img, "field 'unVipRefreshImg'", ImageView.class);
    view2131305794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'unVipRefreshTv' and method 'refreshByUnVip'");
    target.unVipRefreshTv = Utils.castView(view, R.id.unvip_refresh_tv, "field 'unVipRefreshTv'", TextView.class);
    view2131305795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    target.refreshCountDownTv = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'refreshCountDownTv'", TextView.class);
    // The open_vip and vip_tips_tv views both go to openVip.
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'openVip'");
    target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tips_tv, "field 'vipTipsTv' and method 'openVip'");
    target.vipTipsTv = Utils.castView(view, R.id.vip_tips_tv, "field 'vipTipsTv'", TextView.class);
    view2131305860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    target.unVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'unVipLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterFreignFrgment target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is what lets the delayed animation stop in the fragment find null views
    // and skip them.
    target.encounterFreignRv = null;
    target.vipRefreshImg = null;
    target.vipRefreshTv = null;
    target.vipRefreshLayout = null;
    target.unVipRefreshImg = null;
    target.unVipRefreshTv = null;
    target.refreshCountDownTv = null;
    target.openVip = null;
    target.vipTipsTv = null;
    target.unVipLayout = null;

    // Removing the listeners keeps these views from holding on to the fragment through their click
    // handlers.
    view2131305857.setOnClickListener(null);
    view2131305857 = null;
    view2131305794.setOnClickListener(null);
    view2131305794 = null;
    view2131305795.setOnClickListener(null);
    view2131305795 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131305860.setOnClickListener(null);
    view2131305860 = null;
  }
}
