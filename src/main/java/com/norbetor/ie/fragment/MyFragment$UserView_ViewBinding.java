/*
 * Connects a MyFragment.UserView holder to the inflated user layout. The constructor writes eight
 * child views, found by resource ID under source, into the holder, and unbind nulls them again. It
 * reuses charge_layout, vip_layout and level_tv from the anchor binding, which works because each
 * lookup searches only under its own source view.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class MyFragment$UserView_ViewBinding implements Unbinder {
    private MyFragment.UserView target;

    @UiThread
    public MyFragment$UserView_ViewBinding(MyFragment.UserView target, View source) {
        this.target = target;

        // A missing ID, or a view of another class, makes the lookup throw with the quoted field
        // name in its message.
        target.rlCharge = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'rlCharge'", RelativeLayout.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
        target.rlBeVip = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'rlBeVip'", RelativeLayout.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
        target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.call_records_tv, "field 'tvCallRecords'", TextView.class);
        target.tvBecomeAnchor = Utils.findRequiredViewAsType(source, R.id.become_anchor_tv, "field 'tvBecomeAnchor'", TextView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
        target.tvBecomeGuizi = Utils.findRequiredViewAsType(source, R.id.become_guizi_tv, "field 'tvBecomeGuizi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment.UserView target = this.target;
        // Clearing works only once: when target is already null, a later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCharge = null;
        target.tvLevel = null;
        target.rlBeVip = null;
        target.tvDetails = null;
        target.tvCallRecords = null;
        target.tvBecomeAnchor = null;
        target.rlShare = null;
        target.tvBecomeGuizi = null;
    }
}
