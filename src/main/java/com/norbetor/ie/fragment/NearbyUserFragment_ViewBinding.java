/*
 * Connects a NearbyUserFragment to its inflated layout. The constructor looks up seven views by
 * id, stores each in the fragment's fields, and wires clicks on the rank image to onRankClick.
 * unbind reverses every one of those assignments. The constructor must run before unbind, and
 * unbind may succeed only once.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyUserFragment_ViewBinding implements Unbinder {
  private NearbyUserFragment target;

  /**
   * Kept only so unbind can detach the click listener from the rank image after the fragment's
   * fields are cleared.
   */
  private View imgNearbyRankView;

  @UiThread
  public NearbyUserFragment_ViewBinding(final NearbyUserFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it to the given class. The quoted
    // description names the field in the error raised when a required view is absent or has the
    // wrong type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.swipeLayout_two = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayout_two'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recycler_view_two'", RecyclerView.class);
    target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
    target.ll_data_type_two = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'll_data_type_two'", LinearLayout.class);
    target.ll_data_type_one = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'll_data_type_one'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_nearby_rank, "method 'onRankClick'");
    imgNearbyRankView = view;
    // The debouncing listener drops clicks that follow too quickly after one already delivered, so
    // a rapid double tap reaches onRankClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRankClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.swipeLayout_two = null;
    target.recyclerView = null;
    target.recycler_view_two = null;
    target.rct_nearby_title = null;
    target.ll_data_type_two = null;
    target.ll_data_type_one = null;

    imgNearbyRankView.setOnClickListener(null);
    imgNearbyRankView = null;
  }
}
