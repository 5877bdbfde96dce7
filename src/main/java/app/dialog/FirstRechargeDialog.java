package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * First-recharge offer; "recharge now" lists the recharge packages.
 */
public class FirstRechargeDialog extends DialogFragment {

    private final Context context;
    private final int theme;
    private final String message;
    private DialogInterface.OnDismissListener dismissListener;

    public FirstRechargeDialog(Context context, int theme, String wxpayReferer, String time, String num, String coin, String type) {
        this.context = context;
        this.theme = theme;
        this.message = "首充" + num + "元立得" + coin + "金币\n限时" + time;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(context, theme);
        dialog.fill("首充特惠", message, "立即充值", "取消", v -> {
            dismiss();
            new ConfirmDialog(context).showRechargeConfirm();
        });
        dialog.cancelListener = v -> dismiss();
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
