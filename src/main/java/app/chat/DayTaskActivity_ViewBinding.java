/*
 * Binds DayTaskActivity's four view fields to views found under a given root view, and clears them
 * again on unbind.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class DayTaskActivity_ViewBinding implements Unbinder {
    private DayTaskActivity target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the expected type,
     * so the layout must contain all four views.
     */
    @UiThread
    public DayTaskActivity_ViewBinding(DayTaskActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
        target.recyclerViewDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'recyclerViewDay'", RecyclerView.class);
        target.recyclerViewGrow = Utils.findRequiredViewAsType(source, R.id.recyclerView_grow, "field 'recyclerViewGrow'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayTaskActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.recyclerViewDay = null;
        target.recyclerViewGrow = null;
    }
}
