/*
 * A TextView that draws its text with a line through it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An original price, struck through.
 */
public class OriginalPriceTextView extends TextView {

    public OriginalPriceTextView(Context context) {
        this(context, null);
    }

    public OriginalPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ORs in the strike flag so the paint flags already set are kept.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
