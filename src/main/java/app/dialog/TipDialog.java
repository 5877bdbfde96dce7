/*
 * Sets up a one-button ConfirmDialog with a fixed title and confirm label, and colours the start
 * of its message; setTip and setTipText only forward to setMessage.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * One-button tip whose first highlightCount characters are drawn in the accent colour.
 */
public class TipDialog extends ConfirmDialog {

    public TipDialog(Context context) {
        super(context);
        fill("温馨提示", null, "知道了", null, null);
    }

    public void setMessage(String message, int highlightCount) {
        SpannableString text = new SpannableString(message == null ? "" : message);
        // The span end is clamped to 0..length: for a 3-character message a count of 5 colours all
        // 3 and -2 colours none. A null message becomes empty text.
        text.setSpan(new ForegroundColorSpan(0xFFFF4081), 0, Math.max(0, Math.min(highlightCount, text.length())), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text(messageView, text);
    }

    public void setTip(String message, int highlightCount) { setMessage(message, highlightCount); }

    public void setTipText(String message, int highlightCount) { setMessage(message, highlightCount); }
}
