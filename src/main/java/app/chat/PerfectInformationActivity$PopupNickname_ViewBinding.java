/*
 * Fills the five view fields of the nickname popup holder from an inflated popup view, and clears
 * them again on unbind. The constructor looks up each id and casts it to the expected widget type,
 * throwing if a view is missing. unbind nulls every field and may run only once per binding.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class PerfectInformationActivity$PopupNickname_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is set to null on unbind so that a second call can be detected.
     */
    private PerfectInformationActivity.PopupNickname target;

    @UiThread
    public PerfectInformationActivity$PopupNickname_ViewBinding(PerfectInformationActivity.PopupNickname target, View source) {
        this.target = target;

        target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickname'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // Looks up tv_save through the com.common.sns resource class rather than the app's own R.
        target.tvSave = Utils.findRequiredViewAsType(source, com.common.sns.R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInformationActivity.PopupNickname target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivExit = null;
        target.etNickname = null;
        target.ivClear = null;
        target.tvCancel = null;
        target.tvSave = null;
    }
}
