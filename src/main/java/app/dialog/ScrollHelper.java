package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norbetor.ie.utils.DpPxConversion;

/**
 * Moves a view by setting one of its margins in dp.
 */
public class ScrollHelper {

    /** Lifts the view above a bottom panel dp high. */
    public static void scroll(Context context, View view, int dp) {
        setMargin(context, view, dp, true);
    }

    /** Keeps the view dp away from its right edge. */
    public static void setScrollOffset(Context context, View view, int dp) {
        setMargin(context, view, dp, false);
    }

    private static void setMargin(Context context, View view, int dp, boolean bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int px = DpPxConversion.getInstance().dp2px(context, dp);
        if (bottom) params.bottomMargin = px;
        else params.rightMargin = px;
        view.setLayoutParams(params);
    }
}
