// Stand-in for RxGalleryFinal's rxbus.event.ImageMultipleResultEvent (not served; renamed into cn.norbetor.ie): a multiple pick.
package cn.norbetor.ie;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class MediaSelectResult {
    private final List<MediaBean> result;

    public MediaSelectResult(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }

    public boolean isOriginal() {
        return true;
    }

    public boolean isCompressed() {
        return false;
    }
}
