/*
 * Shows a dialog built from the close_tisp_dialog layout, with a title, a message, a confirm
 * button and an optional cancel button. The constructor stores the text, then calls initViews to
 * look up and wire the views, then calls updateContent to put the text into them. That order is
 * required because updateContent writes to views that initViews finds. A pre-draw listener on the
 * message view sets its alignment from the rendered line count. When hasTwoButtons is false, the
 * cancel button and its divider are hidden.
 */
package app.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.LogUtil;

public class ConfirmDialog2 extends AppCompatDialog {
    private String  message;
    private String title;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;
    private TextView titleView;
    /**
     * Read only inside initViews, so it fixes the button layout once at construction.
     */
    private boolean hasTwoButtons;
    private View.OnClickListener confirmListener;
    private View divider;

    public ConfirmDialog2(Context context, String title,String message,boolean hasTwoButtons) {
        super(context, R.style.custom_dialog);
        this.message = message;

        this.title = title;

        this.hasTwoButtons = hasTwoButtons;
        initViews();
        updateContent(message,title);
    }

    private void initViews() {
        // Taps outside the window do not close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.close_tisp_dialog);

        confirmButton = findViewById(R.id.tv_ok);
        cancelButton = findViewById(R.id.tv_cancel);
        // The cancel button dismisses the dialog, unless confirmListener is non-null; in that case
        // the click goes to that listener instead.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener!=null) {
                    confirmListener.onClick(v);
                }else {
                    dismiss();
                }

            }
        });

        messageView = findViewById(R.id.tv_message);
        titleView = findViewById(R.id.tv_title);
        // Runs before every draw and reads the message field, so it follows the latest
        // updateContent text. An empty message leaves the gravity unchanged. Returning true lets
        // the draw go ahead.
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!message.isEmpty()) {
                    // Center single-line messages, left-align longer ones
                    if (1 == messageView.getLineCount()) {
                        messageView.setGravity(Gravity.CENTER);
                    } else {
                        messageView.setGravity(Gravity.LEFT);
                    }
                }
                return true;
            }
        });

        divider = findViewById(R.id.line);

        LogUtil.debug("initView()",hasTwoButtons+"=hasTwoButton");

        if (!hasTwoButtons) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

    }

    /**
     * Takes the message first and the title second, which is the reverse of the constructor's
     * order.
     */
    public void updateContent(String description,String title) {
        message = description;
        this.title = title;
        messageView.setText(description);
        titleView.setText(title);
    }

    /**
     * The listener goes straight onto the confirm button. Nothing else in this class gives that
     * button a listener.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
