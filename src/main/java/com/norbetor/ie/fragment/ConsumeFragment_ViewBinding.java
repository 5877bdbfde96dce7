/*
 * Wires ConsumeFragment's three view fields to views in its layout, and clears them again. The
 * constructor looks up each id in the source view and casts the view to the field's type. The
 * description string passed with each lookup names the field in the error raised when the view is
 * missing or has another type. unbind nulls the same fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsumeFragment_ViewBinding implements Unbinder {
    private ConsumeFragment target;

    @UiThread
    public ConsumeFragment_ViewBinding(ConsumeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_rv, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.img_consume_no_data = Utils.findRequiredViewAsType(source, R.id.img_consume_no_data, "field 'img_consume_no_data'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.img_consume_no_data = null;
    }
}
