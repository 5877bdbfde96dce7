/*
 * Binds the activity's RecyclerView and refresh layout fields by id from a source view, failing if
 * either view is missing, and sets both back to null on unbind.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityVideoActivity_ViewBinding implements Unbinder {
  private CityVideoActivity target;

  @UiThread
  public CityVideoActivity_ViewBinding(CityVideoActivity target, View source) {
    this.target = target;

    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityVideoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields lets the activity be collected after
    // unbind.
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
  }
}
