package swb.ig.common.ad;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * Title and message with a confirm and, when twoButtons, a cancel button.
 */
public class MessageDialog extends ConfirmDialog {

    public MessageDialog(Context context, String title, String message, boolean twoButtons) {
        super(context);
        fill(title, message, "确定", twoButtons ? "取消" : null, null);
    }

    public void setConfirmClickListener(View.OnClickListener listener) { confirmListener = listener; }

    public void setCancelClickListener(View.OnClickListener listener) { cancelListener = listener; }
}
