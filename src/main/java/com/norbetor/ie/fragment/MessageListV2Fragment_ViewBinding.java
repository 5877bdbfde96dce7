/*
 * Fills MessageListV2Fragment's delete and sort icons, its radio group and the two radio buttons
 * from the root view. The two icons and the search container get click listeners calling
 * deletGreetPeople, sortGreetPeople and searchOnClick. unbind, allowed once, nulls the five fields
 * and detaches all three listeners.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import app.social.dialog.TabRadioGroup;

public class MessageListV2Fragment_ViewBinding implements Unbinder {
  private MessageListV2Fragment target;

  private View view2131296988;

  private View view2131297072;

  private View view2131297194;

  @UiThread
  public MessageListV2Fragment_ViewBinding(final MessageListV2Fragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivDelete field and its click listener; the sort icon below
    // follows the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296988 = view;
    // Butterknife's DebouncingOnClickListener ignores clicks that follow too quickly after one
    // just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletGreetPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'sortGreetPeople'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortGreetPeople();
      }
    });
    // The group and buttons are only stored here; the fragment sets the group's change listener
    // itself in initData.
    target.xGroup = Utils.findRequiredViewAsType(source, R.id.message_rg, "field 'xGroup'", TabRadioGroup.class);
    target.xMessageRb = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'xMessageRb'", RadioButton.class);
    target.xTalkedRb = Utils.findRequiredViewAsType(source, R.id.talked_rb, "field 'xTalkedRb'", RadioButton.class);
    // The search container gets no field, so view2131297194 is its only reference for unbind.
    view = Utils.findRequiredView(source, R.id.ll_message_search, "method 'searchOnClick'");
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListV2Fragment target = this.target;
    // A repeated unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.ivSort = null;
    target.xGroup = null;
    target.xMessageRb = null;
    target.xTalkedRb = null;

    // Removing listeners ensures the views no longer hold callbacks into the fragment after
    // unbind.
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
  }
}
