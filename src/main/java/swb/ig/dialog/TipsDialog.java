/*
 * Shows a tip with a fixed title and a confirm button, plus a cancel button when cancel is true.
 */
package swb.ig.dialog;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * Tip with a message (or a tip or hint line), a confirm button and, when cancel, a cancel button.
 */
public class TipsDialog extends ConfirmDialog {

    public TipsDialog(Context context, String content, boolean cancel) {
        super(context);
        fill("温馨提示", content, "确定", cancel ? "取消" : null, null);
    }

    /**
     * setMessage, setTipText and setHintText all write to the same messageView and differ only in
     * text color. Whichever is called last decides both the text and the color.
     */
    public void setMessage(String message) {
        messageView.setTextColor(0xFF666666);
        text(messageView, message);
    }

    public void setTipText(String tip) {
        messageView.setTextColor(0xFF333333);
        text(messageView, tip);
    }

    public void setHintText(String hint) {
        messageView.setTextColor(0xFF999999);
        text(messageView, hint);
    }

    public void setConfirmText(String text) { text(okView, text); }

    public void setCancelText(String text) { text(cancelView, text); }

    public void setConfirmColor(int color) { okView.setTextColor(color); }

    public void setConfirmListener(View.OnClickListener listener) { confirmListener = listener; }
}
