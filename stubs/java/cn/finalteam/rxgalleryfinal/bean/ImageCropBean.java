// Stand-in for RxGalleryFinal's bean.ImageCropBean (not served): a picked file and its crop (the file itself here).
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    public ImageCropBean(String originalPath) {
        super(originalPath);
    }

    public String getCropPath() {
        return getOriginalPath();
    }
}
