/*
 * Shows the low-balance prompt through ConfirmDialog, with the caller's title, message and button
 * texts.
 */
package swb.ig.common.ad;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * Low-balance prompt with a positive (recharge) and a negative (earn) button.
 */
public class GoldLackDialog extends ConfirmDialog {

    public GoldLackDialog(Context context, String title, String message, String positive, String negative) {
        super(context);
        fill(title, message, positive, negative, null);
    }

    /**
     * The positive button uses confirmListener and the negative button uses cancelListener.
     */
    public void setPositiveListener(View.OnClickListener listener) { confirmListener = listener; }

    public void setNegativeListener(View.OnClickListener listener) { cancelListener = listener; }
}
