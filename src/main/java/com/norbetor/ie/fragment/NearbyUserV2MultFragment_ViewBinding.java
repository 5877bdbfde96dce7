/*
 * Butter Knife view binding for NearbyUserV2MultFragment. The constructor finds three views by id
 * in the inflated layout and stores them in the fragment's package-visible fields, failing if one
 * is absent or of the wrong type, and unbind() clears them again. The header views, such as
 * recycler_view_one, are not set here.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyUserV2MultFragment_ViewBinding implements Unbinder {
  private NearbyUserV2MultFragment target;

  @UiThread
  public NearbyUserV2MultFragment_ViewBinding(NearbyUserV2MultFragment target, View source) {
    this.target = target;

    target.swipeLayout_two = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayout_two'", SmartRefreshLayout.class);
    target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recycler_view_two'", RecyclerView.class);
    target.ll_data_type_two = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'll_data_type_two'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserV2MultFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout_two = null;
    target.recycler_view_two = null;
    target.ll_data_type_two = null;
  }
}
