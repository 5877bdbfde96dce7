package app.dialog;

import android.content.Context;

/**
 * Explains a permission before it is requested; filled through ConfirmDialog.show(String, PermissionListener).
 */
public class PermissionDialog extends ConfirmDialog {

    public PermissionDialog(Context context) {
        super(context);
    }
}
