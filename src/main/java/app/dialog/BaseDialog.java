package app.dialog;

import android.support.v7.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    /**
     * Passes a null context. Only subclasses and same-package classes can call this.
     */
    protected BaseDialog() {
        super(null);
    }
}
