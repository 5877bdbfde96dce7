/*
 * Wraps the editor's input connection so a backward delete removes a whole mention range in one
 * step. Hardware DEL key events and soft-keyboard single-character deletes both end up in
 * sendKeyEvent. There the editor reports the range under the selection, and the editor's selected
 * flag acts as a one-shot guard around deleting it.
 */
package app.mention;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.norbetor.ie.ait.model.FormatRangBean;
import com.norbetor.ie.ait.model.RangBean;

import java.util.List;

public class MentionInputConnection extends InputConnectionWrapper {

    private final RichEditText editor;
    /**
     * This is the editor's own list object, so range changes the editor makes are visible here.
     * When it is null, every key passes straight through.
     */
    private final List<FormatRangBean> formatRanges;


    public MentionInputConnection(InputConnection target, boolean mutable,
                                  RichEditText editor) {
        super(target, mutable);
        this.editor = editor;
        this.formatRanges = editor.formatRanges;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent beforeEvent) {
        if (beforeEvent.getAction() == KeyEvent.ACTION_DOWN && beforeEvent.getKeyCode() ==
                KeyEvent.KEYCODE_DEL && formatRanges != null) {
            final int start = editor.getSelectionStart();
            final int end = editor.getSelectionEnd();
            final RangBean rangBean = editor.findRangeAt(start, end);
            if (rangBean == null) {
                editor.setSelected(false);
                return super.sendKeyEvent(beforeEvent);
            } else {
                // With the caret exactly at a range's start, the backspace belongs to text before
                // the mention and goes through normally. Otherwise the whole range from getFrom to
                // getTo is deleted and the key is consumed.
                if (!editor.isSelected() && start != rangBean.getFrom()) {
                    editor.setSelected(true);
                    // A range end beyond the current text length gets setOffset(-1) before the
                    // delete; empty text skips this.
                    if(rangBean.getTo() > editor.getText().length() && editor.getText().length() > 0){
                        rangBean.setOffset(-1);
                    }
                    editor.getText().delete(rangBean.getFrom(), rangBean.getTo());
                    return true;
                }
            }
            editor.setSelected(false);
        }
        return super.sendKeyEvent(beforeEvent);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // A soft-keyboard backspace usually arrives as deleting one character before the cursor.
        // It is turned into a DEL down/up pair so it takes the mention-aware path; other lengths
        // pass through unchanged.
        if (beforeLength == 1 && afterLength == 0) {
            return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

}
