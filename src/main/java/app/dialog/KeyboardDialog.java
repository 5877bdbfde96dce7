/*
 * Bottom input sheet: the send button or the keyboard's send action passes the trimmed text to the
 * listener's handleJoinFailure. A global layout listener on the window measures how much of the
 * screen lies below the visible frame and reports each change of that height. Show and dismiss
 * also notify their own listeners.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norbetor.ie.R;

/**
 * Bottom text input for the call room; the send button hands the text to the listener.
 */
public class KeyboardDialog extends Dialog {

    /** Receives the text to send. */
    public interface KeyboardDialogListener { void handleJoinFailure(String text); }

    public interface OnKeyboardShowListener { void onKeyboardShow(); }

    public interface KeyboardDismissListener { void onKeyboardDismiss(); }

    public interface KeyboardHeightListener { void onKeyboardHeight(int height); }

    private final EditText input;
    private KeyboardDialogListener listener;
    private OnKeyboardShowListener showListener;
    private KeyboardDismissListener dismissListener;
    private KeyboardHeightListener heightListener;
    /**
     * Last height reported, so the layout listener fires the callback only on a change; starts at
     * 0.
     */
    private int keyboardHeight;

    public KeyboardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_keyboard);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input = findViewById(R.id.keyboard_input);
        findViewById(R.id.keyboard_send).setOnClickListener(v -> send());
        // Handles only the IME send action; returning false leaves other actions to the default
        // handling.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEND) return false;
            send();
            return true;
        });
        setOnShowListener(d -> {
            // Focus on show so the input takes typing at once.
            input.requestFocus();
            if (showListener != null) showListener.onKeyboardShow();
        });
        View decor = window.getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            // Root height minus the bottom of the visible frame, e.g. 2000 - 1200 = 800 px when a
            // keyboard covers the lower part; clamped so it is never negative.
            int height = Math.max(0, decor.getRootView().getHeight() - visible.bottom);
            if (height != keyboardHeight) {
                keyboardHeight = height;
                if (heightListener != null) heightListener.onKeyboardHeight(height);
            }
        });
    }

    private void send() {
        // Whitespace-only text trims to empty and is dropped, as is any text when no listener is
        // set.
        String text = input.getText().toString().trim();
        if (!text.isEmpty() && listener != null) listener.handleJoinFailure(text);
    }

    @Override
    public void dismiss() {
        // The listener runs after the window has closed.
        super.dismiss();
        if (dismissListener != null) dismissListener.onKeyboardDismiss();
    }

    public void setListener(KeyboardDialogListener listener) { this.listener = listener; }

    /**
     * Same field as setListener; the last call wins.
     */
    public void setKeyboardListener(KeyboardDialogListener listener) { this.listener = listener; }

    public void setOnKeyboardShowListener(OnKeyboardShowListener listener) { showListener = listener; }

    public void setDismissListener(KeyboardDismissListener listener) { dismissListener = listener; }

    public void setHeightListener(KeyboardHeightListener listener) { heightListener = listener; }

    public void clearInput() { input.setText(""); }

    /**
     * The input is cleared only when the host calls this, not on send.
     */
    public void onSendSuccess() { clearInput(); }
}
