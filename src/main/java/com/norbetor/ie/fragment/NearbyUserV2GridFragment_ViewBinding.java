/*
 * Connects the fragment's refresh layout and recycler view to the views in its inflated layout,
 * and clears both fields again on unbind.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyUserV2GridFragment_ViewBinding implements Unbinder {
  private NearbyUserV2GridFragment target;

  @UiThread
  public NearbyUserV2GridFragment_ViewBinding(NearbyUserV2GridFragment target, View source) {
    this.target = target;

    // Throws if either ID is missing or has another type, naming the quoted field in the message.
    target.swipeLayout_two = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout_two'", SmartRefreshLayout.class);
    target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view_two'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserV2GridFragment target = this.target;
    // A second unbind throws; target is cleared first, so the binding stops referencing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout_two = null;
    target.recycler_view_two = null;
  }
}
