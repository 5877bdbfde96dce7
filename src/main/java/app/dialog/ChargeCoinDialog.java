/*
 * Reuses the general confirm dialog with a title, a cancel button and two payment rows. The first
 * row calls the pay listener with true and the second with false. The three listener setters all
 * write the same field, and the title setters all write the same title view, so the last call
 * wins.
 */
package app.dialog;

import android.content.Context;

/**
 * Shows the amount to pay and lets the user pick WeChat or Alipay.
 */
public class ChargeCoinDialog extends ConfirmDialog {

    public interface OnPayListener { void onPay(boolean isWeChat); }

    private OnPayListener payListener;

    public ChargeCoinDialog(Context context) {
        super(context);
        fill("充值", null, null, "取消", null);
        // The listener is read at tap time, so it can be set after construction. With none set, a
        // tap does nothing and the dialog stays open.
        addRow("微信支付", v -> { if (payListener != null) payListener.onPay(true); });
        addRow("支付宝支付", v -> { if (payListener != null) payListener.onPay(false); });
    }

    public void setOnPayListener(OnPayListener listener) { payListener = listener; }

    public void setOnPaySelectedListener(OnPayListener listener) { payListener = listener; }

    public void setOnPayTypeListener(OnPayListener listener) { payListener = listener; }

    @Override
    public void setTitle(CharSequence title) { text(titleView, title); }

    public void setTitleText(String title) { setTitle(title); }

    public void setDialogTitle(String title) { setTitle(title); }

    /**
     * The money is shown after a currency sign, so an empty amount still leaves the message view
     * visible.
     */
    public void setMoney(String money) { text(messageView, "¥" + money); }

    public void setAmount(String money) { setMoney(money); }
}
