// Stand-in for the date wheel picker of AndroidPicker (cn.qqtheme.framework, not served), under the name the app imports: a dialog of year, month and day wheels that hands back the picked date.
package cn.norbetor.ie;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DateWheelPicker extends Dialog {
    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private final LinearLayout wheels;
    private final TextView[] labels = new TextView[3];
    private final TextView confirm;
    private final LinearLayout topBar;
    private final View topLine;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selYear = -1, selMonth = 1, selDay = 1;
    private boolean resetWhileWheel = true;
    private boolean cyclic;
    private OnDatePickedListener listener;

    public interface OnDatePickedListener {
        void onDatePicked(String year, String month, String day);
    }

    public DateWheelPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new LinearLayout(activity);
        TextView cancel = button("取消");
        cancel.setOnClickListener(v -> dismiss());
        confirm = button("确定");
        topBar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(topBar);
        topLine = new View(activity);
        topLine.setBackgroundColor(0xFFDDDDDD);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearWheel = wheel(0, "年");
        monthWheel = wheel(1, "月");
        dayWheel = wheel(2, "日");
        root.addView(wheels);
        setContentView(root);
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    pad(monthWheel.getValue()), pad(dayWheel.getValue()));
            dismiss();
        });
        yearWheel.setOnValueChangedListener((p, o, n) -> refresh());
        monthWheel.setOnValueChangedListener((p, o, n) -> refresh());
        setOnShowListener(d -> getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView button(String text) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        int p = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        b.setPadding(p, p, p, p);
        return b;
    }

    private NumberPicker wheel(int i, String label) {
        NumberPicker w = new NumberPicker(getContext());
        w.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        labels[i] = new TextView(getContext());
        labels[i].setText(label);
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(labels[i]);
        return w;
    }

    private static String pad(int v) {
        return String.format(Locale.US, "%02d", v);
    }

    private void range(NumberPicker w, int min, int max, int value) {
        w.setMinValue(Math.min(min, w.getMaxValue()));
        w.setMaxValue(max);
        w.setMinValue(min);
        w.setValue(Math.max(min, Math.min(max, value)));
        w.setWrapSelectorWheel(cyclic);
    }

    private void refresh() {
        int y = yearWheel.getValue();
        int oldMonth = monthWheel.getValue(), oldDay = dayWheel.getValue();
        int minM = y == startYear ? startMonth : 1, maxM = y == endYear ? endMonth : 12;
        range(monthWheel, minM, maxM, resetWhileWheel ? minM : oldMonth);
        int m = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.set(y, m - 1, 1);
        int minD = y == startYear && m == startMonth ? startDay : 1;
        int maxD = y == endYear && m == endMonth ? endDay : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        range(dayWheel, Math.min(minD, maxD), maxD, resetWhileWheel ? minD : oldDay);
    }

    @Override
    public void show() {
        range(yearWheel, startYear, endYear, selYear < 0 ? endYear : selYear);
        range(monthWheel, 1, 12, selMonth);
        range(dayWheel, 1, 31, selDay);
        boolean reset = resetWhileWheel;
        resetWhileWheel = false;
        refresh();
        resetWhileWheel = reset;
        super.show();
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setLabelTextColor(int color) {
        for (TextView label : labels) label.setTextColor(color);
    }

    /**
     * Only colors the confirm button here and ignores normalColor, while AndroidPicker uses the
     * two colors for the selected and other wheel items.
     */
    public void setTextColor(int selectedColor, int normalColor) {
        confirm.setTextColor(selectedColor);
    }

    /**
     * Empty here, while AndroidPicker uses it to weight the wheel widths.
     */
    public void setUseWeight(boolean useWeight) {
    }

    /**
     * Pads the whole wheel row here, not each wheel item's text as in AndroidPicker.
     */
    public void setTextPadding(int padding) {
        wheels.setPadding(padding, 0, padding, 0);
    }

    public void setTopPadding(int padding) {
        topBar.setPadding(0, padding, 0, padding);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnDatePickedListener listener) {
        this.listener = listener;
    }
}
