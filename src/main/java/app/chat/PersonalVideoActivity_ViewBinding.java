/*
 * ButterKnife binding for PersonalVideoActivity. The constructor finds the recycler list, refresh
 * layout and tip image in the source view, assigns them to the activity's fields, and wires a
 * debounced tip click to hideTip. unbind nulls those fields and removes the click listener.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalVideoActivity_ViewBinding implements Unbinder {
  private PersonalVideoActivity target;

  private View ivTipView;

  @UiThread
  public PersonalVideoActivity_ViewBinding(final PersonalVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without these views fails at bind time.
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'hideTip'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    // The tip view is kept so unbind can remove its click listener.
    ivTipView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has accepted, so a
    // double tap runs hideTip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
    target.ivTip = null;

    ivTipView.setOnClickListener(null);
    ivTipView = null;
  }
}
