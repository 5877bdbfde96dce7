// Stand-in for Fresco's drawable.VisibilityCallback (renamed into cn.norbetor.ie; used only by the project's DraweeHolder copy).
package cn.norbetor.ie;

public interface DrawableCallback {
    void onVisibilityChanged(boolean visible);

    void onDraw();
}
