/*
 * Butter Knife binding that fills AddSayHiPicFragment's relativeLayout, recyclerView and iv_add
 * from a source view and later clears them. unbind must follow the constructor exactly once: it
 * reads the stored target, throws IllegalStateException if it is null, and nulls the target before
 * the three fields.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class AddSayHiPicFragment_ViewBinding implements Unbinder {
    private AddSayHiPicFragment target;

    @UiThread
    public AddSayHiPicFragment_ViewBinding(AddSayHiPicFragment target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSayHiPicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a repeated unbind fail at the check above instead of
        // nulling the fields again.
        this.target = null;

        target.relativeLayout = null;
        target.recyclerView = null;
        target.iv_add = null;
    }
}
