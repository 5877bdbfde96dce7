/*
 * Connects the invite-call layout to InviteCallActivity's view fields and click methods. The
 * constructor looks up each view by id, failing when a view is missing or of the wrong type. It
 * wires the cancel and follow views to cancelCall and follow through debounced listeners. Those
 * two views are kept so unbind can detach their listeners and null every field; unbind works only
 * once per binding.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteCallActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses it to detect a second call.
     */
    private InviteCallActivity target;
    /**
     * The clickable views are retained only so their listeners can be removed in unbind.
     */
    private View cancelCallView;
    private View followView;

    @UiThread
    public InviteCallActivity_ViewBinding(final InviteCallActivity target, View source) {
        this.target = target;

        View view;
        target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
        target.imgHeadSmall = Utils.findRequiredViewAsType(source, R.id.head_img_small, "field 'imgHeadSmall'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        // The cancel view is found once and serves both as the tvCancelCall field and as the click
        // source for cancelCall.
        view = Utils.findRequiredView(source, R.id.cancel_call_tv, "field 'tvCancelCall' and method 'cancelCall'");
        target.tvCancelCall = Utils.castView(view, R.id.cancel_call_tv, "field 'tvCancelCall'", TextView.class);
        cancelCallView = view;
        // The debouncing listener drops repeated rapid taps before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelCall();
            }
        });
        target.tvCalling = Utils.findRequiredViewAsType(source, R.id.calling_tv, "field 'tvCalling'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        // The follow view is bound the same way, serving both as ivFollow and as the click source
        // for follow.
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.follow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteCallActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCallType = null;
        target.imgHead = null;
        target.imgHeadSmall = null;
        target.tvNickName = null;
        target.tvCancelCall = null;
        target.tvCalling = null;
        target.tvTips = null;
        target.tv_level = null;
        target.tv_id = null;
        target.ivFollow = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the old activity.
        cancelCallView.setOnClickListener(null);
        cancelCallView = null;
        followView.setOnClickListener(null);
        followView = null;
    }
}
