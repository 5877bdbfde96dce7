/*
 * Stacks horizontal rows of text chips, one row per inner list, and can make each chip toggle its
 * selected state and colour on tap.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of label chips, one row per inner list; selectable labels toggle on tap.
 */
public class LabelLayout extends LinearLayout {

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLabels(List<List<String>> rows, boolean selectable) {
        // Clears old rows first, so each call replaces the content; null rows leave it empty.
        removeAllViews();
        if (rows == null) return;
        for (List<String> labels : rows) {
            LinearLayout row = new LinearLayout(getContext());
            for (String label : labels) {
                TextView chip = new TextView(getContext());
                chip.setText(label);
                chip.setTextSize(12);
                chip.setTextColor(0xFF666666);
                chip.setBackgroundColor(0xFFF2F2F2);
                chip.setPadding(20, 8, 20, 8);
                if (selectable) {
                    // Selection lives in the view's own selected flag; pink marks selected chips
                    // and grey the rest.
                    chip.setOnClickListener(v -> {
                        v.setSelected(!v.isSelected());
                        v.setBackgroundColor(v.isSelected() ? 0xFFFFD6E2 : 0xFFF2F2F2);
                    });
                }
                // Margins and padding are pixels; the right margin spaces the chips within a row.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 8, 16, 8);
                row.addView(chip, params);
            }
            addView(row);
        }
    }
}
