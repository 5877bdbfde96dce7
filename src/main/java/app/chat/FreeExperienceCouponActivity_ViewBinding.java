/*
 * Connects FreeExperienceCouponActivity to its layout. The constructor looks up the refresh
 * layout, coupon list and title by id and stores them in the activity's fields, then makes the
 * back and rule views call the activity's onClick through debounced listeners. unbind reverses
 * this by clearing those fields and listeners, and may run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeExperienceCouponActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null as the already-unbound
     * marker.
     */
    private FreeExperienceCouponActivity target;

    /**
     * Kept so unbind can detach the listeners it installed.
     */
    private View backImgView;
    private View ruleTextView;

    @UiThread
    public FreeExperienceCouponActivity_ViewBinding(final FreeExperienceCouponActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is missing or has the wrong type; the string names the
        // field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rcy_coupon_info = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'rcy_coupon_info'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        backImgView = view;
        // Debounced, so rapid repeated taps are collapsed before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_rule_text, "method 'onClick'");
        ruleTextView = view;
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
        FreeExperienceCouponActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rcy_coupon_info = null;
        target.tvTitle = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        ruleTextView.setOnClickListener(null);
        ruleTextView = null;
    }
}
