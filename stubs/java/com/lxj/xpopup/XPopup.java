// Stand-in for XPopup (com.lxj:xpopup, not served): the Builder the app uses to show its custom popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private Boolean dismissOnBackPressed = true;
        private Boolean dismissOnTouchOutside = true;

        /**
         * The context is ignored in this stub, where XPopup's Builder keeps it for the popup it
         * builds.
         */
        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.isDismissOnBackPressed = dismissOnBackPressed;
            popupView.isDismissOnTouchOutside = dismissOnTouchOutside;
            return popupView;
        }
    }
}
