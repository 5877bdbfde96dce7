// Stand-in for Fresco's drawee.interfaces.DraweeHierarchy (renamed into cn.norbetor.ie; used only by the project's DraweeHolder copy).
package cn.norbetor.ie;

import android.graphics.drawable.Drawable;

public interface DraweeHierarchy {
    Drawable getTopLevelDrawable();
}
