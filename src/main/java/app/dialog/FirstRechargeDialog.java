package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.norbetor.ie.CommonParams;
import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.base.BaseActivity;

/**
 * First-recharge offer; "recharge now" pays as the recharge screens do: payType "1" lists the
 * recharge packages, any other value opens the web recharge page of the given type ("type=" of
 * /recharge/: 0 coins, 1 VIP) for the offered amount, with the pay referer the caller gave.
 */
public class FirstRechargeDialog extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Used by the fragment manager, which makes the dialog anew from its arguments after a rotation
     * or a restore.
     */
    public FirstRechargeDialog() {
    }

    public FirstRechargeDialog(int theme, String wxpayReferer, String time, String num, String coin, String type) {
        Bundle arguments = new Bundle();
        arguments.putInt("theme", theme);
        arguments.putString("message", "首充" + num + "元立得" + coin + "金币\n限时" + time);
        arguments.putString("wxpayReferer", wxpayReferer);
        arguments.putString("num", num);
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle arguments = getArguments();
        int theme = arguments.getInt("theme");
        ConfirmDialog dialog = new ConfirmDialog(context, theme);
        dialog.fill("首充特惠", arguments.getString("message"), "立即充值", "取消", v -> {
            dismiss();
            if ("1".equals(PreferenceHelper.getInstance().getString("payType", "1"))) {
                new ConfirmDialog(context).showRechargeConfirm();
            } else {
                String url = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.example")
                        + "/recharge/?type=" + arguments.getString("type") + "&money=" + arguments.getString("num")
                        + "&canclose=1&deeplink=1&" + CommonParams.getCommonParams();
                new PayWebDialog((BaseActivity) context, theme, url, arguments.getString("wxpayReferer")).show();
            }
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
