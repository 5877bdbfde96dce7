/*
 * Prompt for the match screen built on ConfirmDialog: title, message and button texts go through
 * fill, and the setters rewrite the texts and listeners of the inherited views and fields.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

/**
 * Match-screen prompt with a confirm (continue) and a cancel (exit, often with a countdown) button.
 */
public class MatchDialog extends ConfirmDialog {

    public MatchDialog(Context context) {
        // Two buttons and no message until setMessage is called.
        this(context, null, true);
    }

    public MatchDialog(Context context, String message, boolean twoButtons) {
        super(context);
        // With twoButtons false the cancel text passed is null.
        fill("温馨提示", message, "确定", twoButtons ? "取消" : null, null);
        // A tap outside doesn't close it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) { text(messageView, message); }

    public void setConfirmText(String text) { text(okView, text); }

    /**
     * Several setters share one target each: the confirm text, the cancel text and each listener
     * field; whichever is called last wins.
     */
    public void setContinueText(CharSequence text) { text(okView, text); }

    public void setCancelText(String text) { text(cancelView, text); }

    public void setCountdownText(String text) { text(cancelView, text); }

    public void setConfirmListener(View.OnClickListener listener) { confirmListener = listener; }

    public void setOnConfirmClickListener(View.OnClickListener listener) { confirmListener = listener; }

    public void setOnContinueClickListener(View.OnClickListener listener) { confirmListener = listener; }

    public void setOnCancelClickListener(View.OnClickListener listener) { cancelListener = listener; }

    public void setOnExitClickListener(View.OnClickListener listener) { cancelListener = listener; }
}
