// Stand-in for Fresco's drawable.VisibilityAwareDrawable (renamed into cn.norbetor.ie; used only by the project's DraweeHolder copy).
package cn.norbetor.ie;

public interface CallbackDrawable {
    void setDrawableCallback(DrawableCallback callback);
}
