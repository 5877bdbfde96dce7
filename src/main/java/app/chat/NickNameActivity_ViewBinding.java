/*
 * Connects NickNameActivity's fields and click handler to views in its layout. The constructor
 * looks each view up by id and casts it, and the back, submit and clear views also get debouncing
 * listeners that call onViewClicked. unbind undoes all of this and can run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class NickNameActivity_ViewBinding implements Unbinder {
    private NickNameActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View backImgView;
    private View ivClearView;
    private View tvFabuView;

    @UiThread
    public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception thrown when the id is missing or
        // the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backImgView = view;
        // The debouncing listener ignores a click that follows too closely on a previous one, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
        target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
        tvFabuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWordLimitName = Utils.findRequiredViewAsType(source, R.id.tv_word_limit, "field 'tvWordLimitName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NickNameActivity target = this.target;
        // A second call fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.tvFabu = null;
        target.etNickName = null;
        target.ivClear = null;
        target.tvWordLimitName = null;

        // The listeners reach the activity through target, so they are cleared to let it be
        // released.
        backImgView.setOnClickListener(null);
        backImgView = null;
        tvFabuView.setOnClickListener(null);
        tvFabuView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
    }
}
