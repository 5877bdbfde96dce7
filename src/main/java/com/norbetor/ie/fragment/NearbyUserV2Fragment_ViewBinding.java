/*
 * Binds NearbyUserV2Fragment's title strip and pager from the inflated layout by id in the
 * constructor, and unbind nulls both fields. A second unbind throws because target is cleared on
 * the first call.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class NearbyUserV2Fragment_ViewBinding implements Unbinder {
  private NearbyUserV2Fragment target;

  @UiThread
  public NearbyUserV2Fragment_ViewBinding(NearbyUserV2Fragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type fails during construction.
    target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rct_nearby_title = null;
    target.viewPager = null;

  }
}
