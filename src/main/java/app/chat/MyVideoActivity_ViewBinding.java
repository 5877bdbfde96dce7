/*
 * Connects a MyVideoActivity to its layout. The constructor finds six views by id, stores them in
 * the activity's fields, and routes clicks on img_back, tv_cancel and tv_delete to back(),
 * cancel() and delete(). The three clickable views are also kept so unbind can detach their
 * listeners after clearing the fields. unbind may run only once: a second call throws since target
 * is then null.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
    private MyVideoActivity target;

    private View viewImgBack;
    private View viewTvCancel;
    private View viewTvDelete;

    @UiThread
    public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
        this.target = target;

        View view;
        // A view used both as a field and as a click target is looked up once and then cast to the
        // field's type. Both steps throw with the quoted description if the view is missing or of
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // Debouncing drops a click that comes too soon after another, so a double tap doesn't run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // delete() itself decides whether this click enters delete mode or deletes the
                // ticked videos.
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.tvTips = null;
        target.rvVideo = null;
        target.tvCancel = null;
        target.tvDelete = null;

        // Listeners are detached so the views no longer call into the activity after unbinding.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
    }
}
