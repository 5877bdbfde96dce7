/*
 * Connects a CouponListActivity to its layout. The constructor looks up the refresh layout, the
 * list and the title by id, stores them in the activity's fields, and routes clicks on back_img to
 * back(). unbind reverses this and may run only once: a second call throws because target is
 * already null.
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

public class CouponListActivity_ViewBinding implements Unbinder {
    private CouponListActivity target;

    private View viewBackImg;

    @UiThread
    public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the view is missing or of another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.coupon_rv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'coupon_rv'", RecyclerView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
        viewBackImg = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap doesn't run back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.coupon_rv = null;
        target.title_tv = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
