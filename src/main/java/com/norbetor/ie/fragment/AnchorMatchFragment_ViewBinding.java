/*
 * Binds the views of an AnchorMatchFragment from a root view. The constructor looks up each
 * required view by id, stores it in the target's fields and attaches click listeners that all
 * forward to target.onViewClicked(View), so that method must tell the sources apart by view id.
 * The five clickable views are also kept here, because unbind() needs them to remove those
 * listeners after it nulls the target's fields. unbind() may run only once per binding.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class AnchorMatchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private AnchorMatchFragment target;

  /**
   * The clickable views are kept apart from the target's fields so their listeners can still be
   * detached after the target's references are nulled.
   */
  private View tvMatchView;

  private View tvGrabChatView;

  private View searchImgView;

  private View llMatchView;

  private View llGrabChatView;

  @UiThread
  public AnchorMatchFragment_ViewBinding(final AnchorMatchFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup raises an error naming the field when the id is absent from the layout, so
    // a layout change fails at bind time rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onViewClicked'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    tvMatchView = view;
    // DebouncingOnClickListener suppresses a second click that arrives right after the first, so a
    // rapid double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grab_chat, "field 'tvGrabChat' and method 'onViewClicked'");
    target.tvGrabChat = Utils.castView(view, R.id.tv_grab_chat, "field 'tvGrabChat'", TextView.class);
    tvGrabChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMatchIndicator = Utils.findRequiredViewAsType(source, R.id.tv_match_indicator, "field 'tvMatchIndicator'", TextView.class);
    target.tvGrabIndicator = Utils.findRequiredViewAsType(source, R.id.tv_grab_indicator, "field 'tvGrabIndicator'", TextView.class);
    // ll_match and ll_grab_chat only get click handling; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_match, "method 'onViewClicked'");
    llMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grab_chat, "method 'onViewClicked'");
    llGrabChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorMatchFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvMatch = null;
    target.tvGrabChat = null;
    target.searchImg = null;
    target.tvMatchIndicator = null;
    target.tvGrabIndicator = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps it reachable.
    tvMatchView.setOnClickListener(null);
    tvMatchView = null;
    tvGrabChatView.setOnClickListener(null);
    tvGrabChatView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
    llMatchView.setOnClickListener(null);
    llMatchView = null;
    llGrabChatView.setOnClickListener(null);
    llGrabChatView = null;
  }
}
