/*
 * Binds FreeExperienceRuleActivity's refresh layout and rule list to their views by id. Clicks on
 * the back view reach the activity's onClick through a debounced listener. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeExperienceRuleActivity_ViewBinding implements Unbinder {
    private FreeExperienceRuleActivity target;

    private View backImgView;

    @UiThread
    public FreeExperienceRuleActivity_ViewBinding(final FreeExperienceRuleActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rcy_rule_info = Utils.findRequiredViewAsType(source, R.id.rcy_rule_info, "field 'rcy_rule_info'", RecyclerView.class);
        // Required lookup: a layout without this id makes binding fail rather than leaving the
        // back click unwired.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeExperienceRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rcy_rule_info = null;

        // Detaching the listener drops the reference to the activity that the anonymous class
        // captured.
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
