/*
 * Wires the fragment's two bound fields: the constructor looks up the RecyclerView and
 * SmartRefreshLayout in the source view by id, and unbind() clears them again.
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

public class NearbyClass2Fragment_ViewBinding implements Unbinder {
  private NearbyClass2Fragment target;

  @UiThread
  public NearbyClass2Fragment_ViewBinding(NearbyClass2Fragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has the wrong type.
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyClass2Fragment target = this.target;
    // Nulling target makes a second unbind() call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
  }
}
