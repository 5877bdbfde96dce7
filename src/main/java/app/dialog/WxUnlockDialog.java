/*
 * Confirm dialog that shows an avatar and a coin price and passes the confirm press to an
 * OnUnlockListener. The caller drives its states: showUnlocking disables the button,
 * onUnlockFailed re-enables it with the price text, and showWechat shows the id and makes the
 * button copy it.
 */
package app.dialog;

import android.content.ClipboardManager;
import android.content.Context;

import com.norbetor.ie.utils.ToastUtils;

/**
 * Offers to unlock the other side's WeChat id for coins, then shows it with a copy button.
 */
public class WxUnlockDialog extends ConfirmDialog {

    public interface OnUnlockListener { void onUnlock(); }

    private final String unlockText;
    private OnUnlockListener unlockListener;

    public WxUnlockDialog(Context context, String avatarUrl, String coin) {
        super(context);
        unlockText = "花费" + coin + "金币解锁微信";
        // With no listener set, the confirm press does nothing here.
        fill("解锁微信", null, unlockText, "取消", v -> { if (unlockListener != null) unlockListener.onUnlock(); });
        image(avatarUrl);
    }

    public void setOnUnlockListener(OnUnlockListener listener) { unlockListener = listener; }

    public void setNote(String note) { text(messageView, note); }

    public void showUnlocking() {
        okView.setEnabled(false);
        text(okView, "解锁中...");
    }

    public void onUnlockFailed() {
        okView.setEnabled(true);
        text(okView, unlockText);
    }

    public void showWechat(String wx) {
        okView.setEnabled(true);
        text(messageView, "微信号：" + wx);
        text(okView, "复制");
        // The new handler puts wx on the clipboard, shows a toast and dismisses, instead of
        // calling the unlock listener.
        confirmListener = v -> {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(wx);
            ToastUtils.showToast(context, "已复制");
            dismiss();
        };
    }
}
