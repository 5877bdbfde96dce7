/*
 * Connects the comment dialog fragment to its inflated layout. The constructor looks up six views
 * by ID, stores them in the fragment's fields and attaches debounced click listeners: the close
 * view calls the no-argument onViewClicked and the confirm button calls onViewClicked(View).
 * unbind reverses this by nulling the fields and removing both listeners.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalMediaCommentDialogFragment_ViewBinding implements Unbinder {
  private PersonalMediaCommentDialogFragment target;

  /**
   * Kept only so unbind can remove the close view's listener; the next field does the same for the
   * confirm button.
   */
  private View view2131298118;

  private View view2131296515;

  @UiThread
  public PersonalMediaCommentDialogFragment_ViewBinding(
      final PersonalMediaCommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the ID is missing from the layout or the view has an incompatible type, so the
    // layout and the field types must match.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view2131298118 = view;
    // The debouncing listener drops further clicks until its re-enable step has run on the main
    // thread, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_input_message = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'et_input_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confrim_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confrim_btn, "field 'confirmBtn'", Button.class);
    view2131296515 = view;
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
    PersonalMediaCommentDialogFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.refreshLayout = null;
    target.et_input_message = null;
    target.confirmBtn = null;

    view2131298118.setOnClickListener(null);
    view2131298118 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
