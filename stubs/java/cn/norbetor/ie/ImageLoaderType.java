// Stand-in for RxGalleryFinal's imageloader.ImageLoaderType (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

public enum ImageLoaderType {
    FRESCO
}
