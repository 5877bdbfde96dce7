package app.mention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.norbetor.ie.ait.model.FormatRangBean;
import com.norbetor.ie.ait.model.RangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Input that keeps the ranges of its @mentions; backspace removes a mention whole
 * (MentionInputConnection). formatRanges and formatRangList are the same list.
 */
public class RichEditText extends EditText {

    public final List<FormatRangBean> formatRanges = new ArrayList<>();
    public final List<FormatRangBean> formatRangList = formatRanges;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new MentionInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    /** The mention range holding the selection start..end, or null. */
    public RangBean findRangeAt(int start, int end) {
        for (FormatRangBean range : formatRanges) {
            if (range.getFrom() <= start && range.getTo() >= end) return range;
        }
        return null;
    }
}
