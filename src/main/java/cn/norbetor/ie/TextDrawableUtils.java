/*
 * Sets one compound drawable on a TextView by resource id at its intrinsic size and clears the
 * other three sides. setDrawable uses the left side, and res 0 removes the drawable.
 */
package cn.norbetor.ie;

import android.support.annotation.DrawableRes;
import android.widget.TextView;

public class TextDrawableUtils {
    public static void setDrawable(TextView view, @DrawableRes int res) {
        setLeftDrawable(view, res);
    }

    public static void setLeftDrawable(TextView view, @DrawableRes int res) {
        view.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public static void setRightDrawable(TextView view, @DrawableRes int res) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }
}
