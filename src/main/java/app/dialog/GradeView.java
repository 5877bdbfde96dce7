/*
 * A small centred white-text label showing a level as "Lv" plus the value, with a pink background
 * for anchors and blue for others.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Level badge: "Lv n", pink for anchors and blue for users.
 */
public class GradeView extends TextView {

    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setTextColor(0xFFFFFFFF);
        setPadding(12, 0, 12, 0);
    }

    public void setGrade(boolean isAnchor, String level) {
        // A null level shows "Lv0"; any other text is appended as given.
        setText("Lv" + (level == null ? "0" : level));
        setBackgroundColor(isAnchor ? 0xFFFF4081 : 0xFF42A5F5);
    }

    /**
     * Same as setGrade.
     */
    public void setLevel(boolean isAnchor, String level) { setGrade(isAnchor, level); }
}
