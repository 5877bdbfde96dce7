// Stand-in for RxGalleryFinal's RxGalleryFinalApi (not served): shortcuts over RxGalleryFinal; the camera hands back the next picked path.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import cn.norbetor.ie.CropListener;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.RxSubscriber;

public class RxGalleryFinalApi {
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;
    public static File fileImagePath;
    public static String imagePath;
    private static final RxGalleryFinalApi instance = new RxGalleryFinalApi();
    private static RxGalleryFinal rxGalleryFinal;

    public static RxGalleryFinalApi getInstance(Activity context) {
        rxGalleryFinal = RxGalleryFinal.with(context);
        return instance;
    }

    public static void openRadioSelectImage(Activity context, RxSubscriber<MediaResult> subscriber, boolean noCrop) {
        RxGalleryFinal gallery = RxGalleryFinal.with(context).image().radio().subscribe(subscriber);
        if (!noCrop) {
            gallery.crop();
        }
        gallery.openGallery();
    }

    public static void openMultiSelectImage(Activity context, RxSubscriber<MediaSelectResult> subscriber) {
        RxGalleryFinal.with(context).image().multiple().subscribe(subscriber).openGallery();
    }

    public static void openMultiSelectImage(Activity context, int maxSize, RxSubscriber<MediaSelectResult> subscriber) {
        RxGalleryFinal.with(context).image().maxSize(maxSize).multiple().subscribe(subscriber).openGallery();
    }

    public static void openMultiSelectVD(Activity context, RxSubscriber<MediaSelectResult> subscriber) {
        RxGalleryFinal.with(context).video().multiple().maxSize(9).subscribe(subscriber).openGallery();
    }

    /** Starts the camera for TAKE_IMAGE_REQUEST_CODE; the photo is the next picked path. */
    public static String openZKCamera(Activity activity) {
        // Unlike the library, no output file is handed to the camera. The returned path is the
        // next queued pick, or a new cache-dir name when none is queued.
        String path = RxGalleryFinal.takePicked();
        fileImagePath = path != null ? new File(path) : new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        imagePath = fileImagePath.getPath();
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_IMAGE_REQUEST_CODE);
        return imagePath;
    }

    /**
     * type is ignored here, so image or video is not chosen. Mode 2 gives multi-select of up to 9,
     * and any other mode gives single select.
     */
    public RxGalleryFinalApi setType(int type, int mode) {
        if (mode == 2) {
            rxGalleryFinal.multiple().maxSize(9);
        } else {
            rxGalleryFinal.radio();
        }
        return instance;
    }

    public RxGalleryFinalApi setMaxSize(int size) {
        rxGalleryFinal.maxSize(size);
        return instance;
    }

    public RxGalleryFinalApi setImageRadioResultEvent(RxSubscriber<MediaResult> subscriber) {
        rxGalleryFinal.image().radio().subscribe(subscriber);
        return instance;
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(RxSubscriber<MediaSelectResult> subscriber) {
        rxGalleryFinal.image().multiple().subscribe(subscriber);
        return instance;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(RxSubscriber<MediaResult> subscriber) {
        rxGalleryFinal.video().radio().subscribe(subscriber);
        return instance;
    }

    public RxGalleryFinalApi setVDMultipleResultEvent(RxSubscriber<MediaSelectResult> subscriber) {
        rxGalleryFinal.video().multiple().subscribe(subscriber);
        return instance;
    }

    public RxGalleryFinalApi open() {
        rxGalleryFinal.openGallery();
        return instance;
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxSubscriber<MediaResult> subscriber) {
        rxGalleryFinal.image().radio().crop().subscribe(subscriber).openGallery();
        return instance;
    }

    /**
     * aspectX and aspectY are ignored here, so no crop ratio is applied.
     */
    public RxGalleryFinalApi openGalleryRadioImgDefault(RxSubscriber<MediaResult> subscriber, float aspectX, float aspectY) {
        return openGalleryRadioImgDefault(subscriber);
    }

    public RxGalleryFinalApi onCropImageResult(CropListener listener) {
        RxGalleryFinal.cropListener = listener;
        return instance;
    }
}
