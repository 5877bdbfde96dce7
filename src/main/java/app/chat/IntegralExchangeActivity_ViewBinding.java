/*
 * Connects the seven view fields of IntegralExchangeActivity, including the refresh layout and the
 * three point-total labels, to the views found by id in the inflated layout, and clears them again
 * on unbind.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralExchangeActivity_ViewBinding implements Unbinder {
    private IntegralExchangeActivity target;

    @UiThread
    public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_mainfest = Utils.findRequiredViewAsType(source, R.id.tv_mainfest, "field 'tv_mainfest'", TextView.class);
        target.tv_new_day_money = Utils.findRequiredViewAsType(source, R.id.tv_new_day_money, "field 'tv_new_day_money'", TextView.class);
        target.tv_old_day_money = Utils.findRequiredViewAsType(source, R.id.tv_old_day_money, "field 'tv_old_day_money'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralExchangeActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call finds null
        // and throws rather than repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from keeping references to the views after
        // unbind.
        target.imgBack = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tv_mainfest = null;
        target.tv_new_day_money = null;
        target.tv_old_day_money = null;
        target.tv_money = null;
    }
}
