/*
 * Makes RadioButtons at any depth under this layout behave as one group. After inflation every
 * such button gets the same childListener. When one becomes checked, the listener walks the whole
 * tree, unchecks every other RadioButton and then reports the checked button's id to the group's
 * listener. Buttons added after inflation are not bound.
 */
package app.social.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit inside nested layouts; checking one unchecks the others.
 */
public class TabRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener { void onCheckedChanged(TabRadioGroup group, int checkedId); }

    private OnCheckedChangeListener listener;
    private boolean updating;
    /**
     * Unchecks are ignored, so only the newly checked button starts a pass; updating makes any
     * check event raised during that pass return at once.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, checked) -> {
        if (!checked || updating) return;
        updating = true;
        uncheckOthers(this, button);
        updating = false;
        if (listener != null) listener.onCheckedChanged(this, button.getId());
    };

    public TabRadioGroup(Context context) {
        this(context, null);
    }

    public TabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) { this.listener = listener; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // RadioButtons are bound; any other ViewGroup is searched recursively, depth first.
            if (child instanceof RadioButton) ((RadioButton) child).setOnCheckedChangeListener(childListener);
            else if (child instanceof ViewGroup) bind((ViewGroup) child);
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) ((RadioButton) child).setChecked(false);
            else if (child instanceof ViewGroup) uncheckOthers((ViewGroup) child, checked);
        }
    }
}
