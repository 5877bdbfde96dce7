/*
 * Binds EntertainmentFragment's title strip, add button and pager from the inflated layout and
 * sends taps on the add button to onAddMoment; unbind clears these fields and the listener.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class EntertainmentFragment_ViewBinding implements Unbinder {
  private EntertainmentFragment target;

  /**
   * Holds the add button so unbind can remove its click listener.
   */
  private View view2131296838;

  @UiThread
  public EntertainmentFragment_ViewBinding(final EntertainmentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time.
    target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_add_moment, "field 'img_add_moment' and method 'onAddMoment'");
    target.img_add_moment = Utils.castView(view, R.id.img_add_moment, "field 'img_add_moment'", ImageView.class);
    view2131296838 = view;
    // The debouncing listener ignores a repeat tap that comes right after the first, so one double
    // tap opens the publish screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoment();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntertainmentFragment target = this.target;
    // Calling unbind twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rct_nearby_title = null;
    target.img_add_moment = null;
    target.viewPager = null;

    // Detaching the listener drops the button's reference to the fragment's click handler.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
  }
}
