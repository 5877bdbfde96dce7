/*
 * Connects a MyFragment.AnchorView holder to the views of the inflated anchor layout. The
 * constructor looks up thirteen child views of source by resource ID and writes them into the
 * holder's fields. unbind later sets the same fields back to null. ButterKnife.bind, called from
 * the AnchorView constructor, finds this class by name, so the name must stay the holder's binary
 * class name followed by _ViewBinding.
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

public class MyFragment$AnchorView_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; after that the field is null, which marks the
     * binding as cleared.
     */
    private MyFragment.AnchorView target;

    @UiThread
    public MyFragment$AnchorView_ViewBinding(MyFragment.AnchorView target, View source) {
        this.target = target;

        // Every lookup here is required. If the ID is missing under source, or the view is not of
        // the given class, findRequiredViewAsType throws and names the field from the quoted
        // description. The layout and these IDs must therefore change together.
        target.rlCharge = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'rlCharge'", RelativeLayout.class);
        target.rlBeVip = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'rlBeVip'", RelativeLayout.class);
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.online_status_tv, "field 'tvOnlineStatus'", TextView.class);
        target.tvMyOffer = Utils.findRequiredViewAsType(source, R.id.offer_tv, "field 'tvMyOffer'", TextView.class);
        target.tvWeChatSell = Utils.findRequiredViewAsType(source, R.id.wechat_sell_tv, "field 'tvWeChatSell'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
        target.tvCommission = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'tvCommission'", TextView.class);
        target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.anchor_call_record_tv, "field 'tvCallRecords'", TextView.class);
        target.tvLiveNotice = Utils.findRequiredViewAsType(source, R.id.live_notice, "field 'tvLiveNotice'", TextView.class);
        target.tvGiftReceived = Utils.findRequiredViewAsType(source, R.id.gif_tv, "field 'tvGiftReceived'", TextView.class);
        target.rlAnchorShare = Utils.findRequiredViewAsType(source, R.id.share_anchor_layout, "field 'rlAnchorShare'", RelativeLayout.class);
        target.tvBeautySet = Utils.findRequiredViewAsType(source, R.id.beauty_set, "field 'tvBeautySet'", TextView.class);
        target.tv_become_anchor = Utils.findRequiredViewAsType(source, R.id.tv_become_anchor, "field 'tv_become_anchor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment.AnchorView target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the same set that the constructor filled, so the holder keeps no
        // view references after unbinding.
        target.rlCharge = null;
        target.rlBeVip = null;
        target.tvOnlineStatus = null;
        target.tvMyOffer = null;
        target.tvWeChatSell = null;
        target.tvLevel = null;
        target.tvCommission = null;
        target.tvCallRecords = null;
        target.tvLiveNotice = null;
        target.tvGiftReceived = null;
        target.rlAnchorShare = null;
        target.tvBeautySet = null;
        target.tv_become_anchor = null;
    }
}
