package app.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    /**
     * Only subclasses and same-package classes can call this.
     */
    protected BaseDialog(Context context) {
        super(context);
    }
}
