/*
 * Connects EncounterChinaFragment's ten view fields to its layout, and its three click methods to
 * five of those views. Each view that has a handler is found once and cast for its field. It is
 * also kept in a private field and given a DebouncingOnClickListener that calls refreshByUnVip,
 * openVip or refreshByVip. unbind clears the fragment's fields, then removes each listener and
 * drops the kept views. It may run only once; a second call throws IllegalStateException.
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

public class EncounterChinaFragment_ViewBinding implements Unbinder {
  private EncounterChinaFragment target;

  /**
   * Each of these five fields holds a view that has a click listener, so unbind can remove the
   * listener later.
   */
  private View view2131305794;

  private View view2131305795;

  private View view2131305857;

  private View view2131297402;

  private View view2131305860;

  @UiThread
  public EncounterChinaFragment_ViewBinding(final EncounterChinaFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found without a type first, so the same
    // reference can be cast for the field and then stored.
    View view;
    target.recycleEncounterChina = Utils.findRequiredViewAsType(source, R.id.recycle_encounter_china, "field 'recycleEncounterChina'", RecyclerView.class);
    target.vipRefreshImg = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'vipRefreshImg'", ImageView.class);
    target.vipRefreshTv = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'vipRefreshTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'unVipRefreshImg' and method 'refreshByUnVip'");
    target.unVipRefreshImg = Utils.castView(view, R.id.unvip_refresh_img, "field 'unVipRefreshImg'", ImageView.class);
    view2131305794 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a quick double tap calls refreshByUnVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    // The text beside the non-VIP icon triggers the same refreshByUnVip.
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
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'openVip'");
    target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    // open_vip and vip_tips_tv both lead to openVip.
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
    // The click target is the whole VIP refresh row, not only its icon.
    view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'vipRefreshLayout' and method 'refreshByVip'");
    target.vipRefreshLayout = Utils.castView(view, R.id.vip_refresh_layout, "field 'vipRefreshLayout'", LinearLayout.class);
    view2131305857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterChinaFragment target = this.target;
    // The first unbind nulls target, so this check fails on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleEncounterChina = null;
    target.vipRefreshImg = null;
    target.vipRefreshTv = null;
    target.unVipRefreshImg = null;
    target.unVipRefreshTv = null;
    target.refreshCountDownTv = null;
    target.openVip = null;
    target.vipTipsTv = null;
    target.unVipLayout = null;
    target.vipRefreshLayout = null;

    // The kept views still exist after the fragment's fields are nulled; removing their listeners
    // stops them from referring back to the fragment.
    view2131305794.setOnClickListener(null);
    view2131305794 = null;
    view2131305795.setOnClickListener(null);
    view2131305795 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131305860.setOnClickListener(null);
    view2131305860 = null;
    view2131305857.setOnClickListener(null);
    view2131305857 = null;
  }
}
