/*
 * Butter Knife binding for PartyFragment. The constructor finds the refresh layout and the room
 * grid by id in the fragment's view and assigns them to its fields, failing if either is absent or
 * of the wrong type. unbind() sets both fields to null, and throws if it is called a second time,
 * since target has already been cleared.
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

public class PartyFragment_ViewBinding implements Unbinder {
  private PartyFragment target;

  @UiThread
  public PartyFragment_ViewBinding(PartyFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.talksRoomRv = Utils.findRequiredViewAsType(source, R.id.talk_room_rv, "field 'talksRoomRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.talksRoomRv = null;
  }
}
