/*
 * A chat ListView without dividers that keeps scrolling to the newest row and lets code set its
 * height.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Chat list of the call room, with a height set in code.
 */
public class LiveMessageListView extends ListView {

    public LiveMessageListView(Context context) {
        this(context, null);
    }

    public LiveMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        // Scrolls to the bottom whenever the data changes, even if the user has scrolled up.
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public void setListViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Does nothing while the view has no layout params, as before it is placed in a parent.
        if (params == null) return;
        params.height = height;
        setLayoutParams(params);
    }
}
