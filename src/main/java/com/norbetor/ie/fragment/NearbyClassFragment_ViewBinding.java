/*
 * Butter Knife binding for NearbyClassFragment: the constructor looks up six required views by id
 * in source and assigns them to the fragment's fields, and it fails if a view is absent or of the
 * wrong type. unbind clears the target and sets those same fields back to null.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyClassFragment_ViewBinding implements Unbinder {
  private NearbyClassFragment target;

  @UiThread
  public NearbyClassFragment_ViewBinding(NearbyClassFragment target, View source) {
    this.target = target;

    // Each field description is used in the error message if its view is missing.
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.cv_guide = Utils.findRequiredViewAsType(source, R.id.cv_guide, "field 'cv_guide'", RelativeLayout.class);
    target.tv_guide_content = Utils.findRequiredViewAsType(source, R.id.tv_guide_content, "field 'tv_guide_content'", TextView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyClassFragment target = this.target;
    // A second unbind throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
    target.cv_guide = null;
    target.tv_guide_content = null;
    target.tv_go = null;
    target.iv_close = null;
  }
}
