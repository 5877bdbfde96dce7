// Stand-in for RxGalleryFinal's rxbus.event.ImageRadioResultEvent (not served; renamed into cn.norbetor.ie): a single pick.
package cn.norbetor.ie;

import java.io.File;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

public class MediaResult {
    private final ImageCropBean result;

    public MediaResult(ImageCropBean result) {
        this.result = result;
    }

    public ImageCropBean getResult() {
        return result;
    }

    public File getCropPath() {
        return new File(result.getCropPath());
    }

    public boolean isCompressed() {
        return false;
    }
}
