/*
 * Connects LookAndBeLookActivity's bound fields to the views of its layout, and routes taps on the
 * back image to back() through a debounced listener. unbind nulls the fields and detaches that
 * listener. It clears target first, so a second call throws IllegalStateException.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.norbetor.ie.R;

public class LookAndBeLookActivity_ViewBinding implements Unbinder {
    private LookAndBeLookActivity target;

    /**
     * Kept only so unbind can detach the back listener.
     */
    private View backView;

    @UiThread
    public LookAndBeLookActivity_ViewBinding(LookAndBeLookActivity target, View source) {
        this.target = target;

        // The description string appears in the error raised when the id is absent; the view is
        // then cast to ImageView for the field.
        View backBtn = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
        target.img_back = Utils.castView(backBtn, R.id.img_back, "field 'img_back'", ImageView.class);
        backView = backBtn;
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
        target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
        target.edt_search_text = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edt_search_text'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookAndBeLookActivity temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields marks the bindings as released.
        target = null;

        temp.img_back = null;
        temp.tab_layout = null;
        temp.view_page = null;
        temp.edt_search_text = null;

        // Detaching the listener stops the back view from keeping the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
    }
}
