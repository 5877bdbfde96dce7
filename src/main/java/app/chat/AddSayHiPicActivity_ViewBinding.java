/*
 * Connects the view fields of AddSayHiPicActivity to the views found by id in the inflated layout,
 * and clears those fields again on unbind.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class AddSayHiPicActivity_ViewBinding implements Unbinder {
    private AddSayHiPicActivity target;

    @UiThread
    public AddSayHiPicActivity_ViewBinding(AddSayHiPicActivity target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.iv_fabu, "field 'tv_fabu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSayHiPicActivity target = this.target;
        // target is cleared before the fields, so a second unbind call finds null and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields stops the activity from keeping references to the views after unbind.
        target.relativeLayout=null;

        target.recyclerView = null;
        target.iv_add=null;
        target.tv_cancel=null;
        target.tv_fabu=null;
    }
}
