// Stand-in for RxGalleryFinal's ui.base.IRadioImageCheckedListener (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

public interface CropListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
