// Stand-in for RxGalleryFinal's bean.MediaBean (not served): one picked file.
package cn.finalteam.rxgalleryfinal.bean;

import android.graphics.BitmapFactory;

public class MediaBean {
    private final String originalPath;
    private final int width;
    private final int height;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalPath, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * Compressed and thumbnail paths are the original file here, not separate generated files as
     * in the library.
     */
    public String getCompressedPath() {
        return originalPath;
    }

    public String getThumbnailBigPath() {
        return originalPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
