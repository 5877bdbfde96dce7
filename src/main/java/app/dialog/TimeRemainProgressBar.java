/*
 * Shows remaining time as a horizontal ProgressBar whose maximum is fixed at 100, with no style
 * needed in the layout.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of the time left, 0 to 100.
 */
public class TimeRemainProgressBar extends ProgressBar {

    public TimeRemainProgressBar(Context context) {
        this(context, null);
    }

    public TimeRemainProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * The cast drops the fraction, so 42.9 shows as 42.
     */
    public void setProgress(float progress) {
        setProgress((int) progress);
    }
}
