// Stand-in for Fresco's drawee.interfaces.DraweeController (renamed into cn.norbetor.ie; used only by the project's DraweeHolder copy).
package cn.norbetor.ie;

import android.view.MotionEvent;

public interface DraweeController {
    DraweeHierarchy getHierarchy();

    void setHierarchy(DraweeHierarchy hierarchy);

    void onAttach();

    void onDetach();

    boolean onTouchEvent(MotionEvent event);
}
