// Stand-in for XPopup's BasePopupView (not served): inflates getImplLayoutId() into itself and shows it in a dimmed dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    int getPopupGravity() {
        return Gravity.CENTER;
    }

    /**
     * Shows the popup at once with no show animation, where XPopup animates it in; the layout is
     * inflated and onCreate run only on the first call.
     */
    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    if (isDismissOnBackPressed) super.onBackPressed();
                }
            };
            FrameLayout shadow = new FrameLayout(getContext());
            shadow.setBackgroundColor(0x9F000000);
            shadow.setOnClickListener(v -> {
                if (isDismissOnTouchOutside) dismiss();
            });
            int gravity = getPopupGravity();
            int width = gravity == Gravity.CENTER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            shadow.addView(this, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            dialog.setContentView(shadow);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
