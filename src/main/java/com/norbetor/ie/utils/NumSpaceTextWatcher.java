/*
 * Reformats the EditText after every change: all spaces are stripped, a space goes before each
 * later group of groupSize characters, and the result is written back with the cursor at the end.
 * The formatting flag stops that write-back from reformatting itself, and the optional next
 * watcher then sees the final text.
 */
package com.norbetor.ie.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits typed into an EditText with a space after every {@code groupSize} digits
 * (a card number shows as "6222 0000 1111"); an optional watcher hears each change after that.
 */
public class NumSpaceTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int groupSize;
    private final TextWatcher next;
    private boolean formatting;

    public NumSpaceTextWatcher(EditText editText, int groupSize, TextWatcher next) {
        this.editText = editText;
        this.groupSize = groupSize;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // groupSize must be positive, since 0 makes i % groupSize throw ArithmeticException.
            if (i > 0 && i % groupSize == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Writing only when the text differs keeps an already grouped value from resetting the
        // cursor and from looping.
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped);
            editText.setSelection(grouped.length());
            formatting = false;
        }
        if (next != null) {
            next.afterTextChanged(editText.getText());
        }
    }
}
