/*
 * Connects BankCardBindActivity's annotated fields to views found by id under the given root view.
 * It also routes clicks on the back image and the confirm button to back() and confirmWithdraw().
 * The constructor does every lookup at once; unbind() later nulls the fields, detaches both click
 * listeners and clears the target, so a second unbind() throws.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class BankCardBindActivity_ViewBinding implements Unbinder {
    private BankCardBindActivity target;

    /**
     * These views are kept only so that unbind() can remove their listeners.
     */
    private View backImgView;
    private View confirmBtnView;

    @UiThread
    public BankCardBindActivity_ViewBinding(final BankCardBindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view has this id, and the description string names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener ignores a click that follows the previous one too quickly, so
        // a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.iv_change_bind = Utils.findRequiredViewAsType(source, R.id.iv_change_bind, "field 'iv_change_bind'", ImageView.class);
        target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
        target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
        target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmWithdraw();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardBindActivity target = this.target;
        // target also serves as the bound flag: null means unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.iv_change_bind = null;
        target.llBankNum = null;
        target.llBankName = null;
        target.etNumber = null;
        target.etName = null;
        target.btnConfirm = null;

        // Removing the listeners stops the views from holding the anonymous classes that capture
        // the activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
