package app.dialog;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Gesture detector for swiping away the incoming-call panel.
 */
public class SwipeGestureDetector extends GestureDetector {

    public SwipeGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}
