/*
 * Shows a fixed array of emoji strings in a seven-column grid, with each one drawn as a centred
 * 24sp text cell. A tap looks up the emoji at the tapped position in the same array the adapter
 * wraps, and passes it to the listener set through setItemClickListener, if there is one.
 */
package app.core.common.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Grid of emoji; a tap hands the emoji text to the listener.
 */
public class EmojiGridView extends GridView {

    public interface ItemClickListener { void onClick(String emoji); }

    /**
     * Each source row holds seven entries, so each row of the array maps to one grid row. The
     * click handler indexes this array directly, so its order must match the adapter's.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E",
            "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDC96", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDC8B"};

    private ItemClickListener itemClickListener;

    public EmojiGridView(Context context) {
        this(context, null);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        // Resource id 0 means no layout is inflated. The overridden getView builds every cell
        // itself.
        setAdapter(new ArrayAdapter<String>(context, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is cast back to TextView, and all styling below is applied again
                // so that a reused cell looks the same as a new one.
                TextView cell = convertView != null ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setPadding(0, 12, 0, 12);
                cell.setText(getItem(position));
                return cell;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            // The position is the adapter position, which equals the array index because the
            // adapter wraps EMOJI unchanged. With no listener set, a tap does nothing.
            if (itemClickListener != null) itemClickListener.onClick(EMOJI[position]);
        });
    }

    public void setItemClickListener(ItemClickListener listener) { itemClickListener = listener; }
}
