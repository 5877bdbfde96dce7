/*
 * Binds PersonalPhotoActivity's annotated fields to views found under the source view, and routes
 * clicks on the tip image to hideTip. unbind clears those fields and the tip listener; a second
 * unbind throws IllegalStateException.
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

public class PersonalPhotoActivity_ViewBinding implements Unbinder {
  private PersonalPhotoActivity target;

  private View tipView;

  @UiThread
  public PersonalPhotoActivity_ViewBinding(final PersonalPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'hideTip'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    // Kept so that unbind can remove the click listener it sets.
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
    target.ivTip = null;

    tipView.setOnClickListener(null);
    tipView = null;
  }
}
