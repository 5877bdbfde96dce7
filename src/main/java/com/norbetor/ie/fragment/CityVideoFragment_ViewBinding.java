package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityVideoFragment_ViewBinding implements Unbinder {
  private CityVideoFragment target;

  @UiThread
  public CityVideoFragment_ViewBinding(CityVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
  }
}
