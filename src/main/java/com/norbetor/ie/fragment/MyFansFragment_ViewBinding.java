/*
 * Assigns the fragment's five @BindView fields from the inflated layout and sets them back to null
 * on unbind, so the views are reachable only between these two calls.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansFragment_ViewBinding implements Unbinder {

  private MyFansFragment target;

  @UiThread
  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.rcy_recommend = Utils.findRequiredViewAsType(source, R.id.rcy_recommend, "field 'rcy_recommend'", RecyclerView.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that is no longer
    // bound.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_recommend = null;
    target.rcy_recommend = null;
    target.img_no_data = null;
  }
}
