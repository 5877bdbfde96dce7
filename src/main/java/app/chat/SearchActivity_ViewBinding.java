/*
 * Connects SearchActivity's fields to the views in its layout and routes taps on tv_cancel to
 * back(); unbind() reverses both. The constructor runs on the UI thread once the layout exists,
 * because each lookup throws if its id is missing or its view has another type. The quoted
 * description passed with each id is the text that such an error names.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Held only so that unbind() can detach the click listener from tv_cancel.
   */
  private View viewTvCancel;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'back'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener drops a tap that comes too soon after the previous one, so a double
    // tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_search_tip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tv_search_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is cleared before anything else, a second unbind() throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvCancel = null;
    target.tv_search_tip = null;

    // Removing the listener stops tv_cancel from keeping a reference to the activity through the
    // binding.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
