/*
 * Connects FeedbackActivity's bound fields and click methods to the views of its layout, and
 * undoes the link in unbind. The constructor looks up each required view by id, casting it to its
 * field's type. It also installs debounced click listeners that call back() and submit(), and
 * keeps those two views so unbind can detach their listeners. unbind can succeed only once: it
 * clears target first, so a second call throws IllegalStateException.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View backView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // The description string names the field and the method; it appears in the error raised
        // when the id is missing from source.
        View backBtn = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(backBtn, R.id.back_img, "field 'imgBack'", ImageView.class);
        backView = backBtn;
        // The debouncing listener drops a rapid repeat click, so a fast double tap does not call
        // back() twice.
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.edtFeedBack = Utils.findRequiredViewAsType(source, R.id.feed_back_edt, "field 'edtFeedBack'", EditText.class);
        target.pic_rv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'pic_rv'", RecyclerView.class);

        target.edtContact = Utils.findRequiredViewAsType(source, R.id.contact_edt, "field 'edtContact'", EditText.class);

        View submitBtn = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = Utils.castView(submitBtn, R.id.submit_btn, "field 'btnSubmit'", Button.class);
        submitView = submitBtn;
        submitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the bindings as released, and this is what triggers the
        // exception on a second unbind.
        target = null;

        temp.imgBack = null;
        temp.tvTitle = null;
        temp.edtFeedBack = null;
        temp.pic_rv = null;
        temp.edtContact = null;
        temp.btnSubmit = null;
        temp.tv_content_count = null;
        // Removing the listeners stops the views from keeping the activity reachable through the
        // click callbacks.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
