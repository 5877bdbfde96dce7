/*
 * Report popup anchored to the bottom of the screen, with a cancel action and a report action.
 * Cancel closes the popup, and the background is dimmed only lightly.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetor.ie.R;

public class ReportDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_report_popup_view);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount=0.1f;
        window.setAttributes(lp);
    }

    /**
     * This overrides Dialog.cancel, so the back key also arrives here. It dismisses the dialog
     * directly, without sending the cancel message that would notify a cancel listener.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel(){
        dismiss();
    }

    @OnClick(R.id.tv_report)
    public void report(){

    }

    protected ReportDialog(Context context) {
        super(context);
    }
}
