/*
 * Takes a photo and then crops it, as one shared instance that holds the listener, the aspect
 * ratio and the photo file between the two steps. Call init and, if needed, setCropXy, then
 * openCamera. The camera writes into a cache file. onActivityResult for TAKE_PHOTO starts UCrop on
 * that file, and the UCrop result ends the flow with exactly one listener callback.
 */
package com.norbetor.ie.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Takes a photo with the camera and crops it to the given aspect ratio; the listener hears the
 * cropped image, a cancel or an error. The activity hands its onActivityResult on to this.
 */
public class SimpleRxGalleryFinal {

    public interface RxGalleryFinalCropListener {
        @NonNull
        Activity getSimpleActivity();

        void onCropSuccess(@Nullable Uri uri);

        void onCropCancel();

        void onCropError(@NonNull String errorMsg);
    }

    private static final int TAKE_PHOTO = 19001;
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();

    /**
     * Holds a value from init until a final callback. While it is null, onActivityResult ignores
     * every result.
     */
    private RxGalleryFinalCropListener listener;
    private float aspectX = 1;
    private float aspectY = 1;
    /**
     * Set by openCamera and read when the camera returns, so that the crop works on the same file
     * the camera wrote.
     */
    private File photoFile;

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleRxGalleryFinal setCropXy(float aspectX, float aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public void openCamera() {
        Activity activity = listener.getSimpleActivity();
        photoFile = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider", which must match the provider
        // declared by the app. Otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to the activity and pass through untouched.
        if (listener == null || (requestCode != TAKE_PHOTO && requestCode != UCrop.REQUEST_CROP)) {
            return;
        }
        // Keeps a local copy, because the field is cleared before each final callback. A listener
        // that calls init again from inside its callback is therefore not wiped out afterwards.
        RxGalleryFinalCropListener listener = this.listener;
        // Checked before RESULT_OK so that a crop error is reported as an error and not as a
        // cancel.
        if (resultCode == UCrop.RESULT_ERROR) {
            this.listener = null;
            Throwable error = UCrop.getError(data);
            listener.onCropError(error == null ? "crop failed" : String.valueOf(error.getMessage()));
        } else if (resultCode != Activity.RESULT_OK) {
            this.listener = null;
            listener.onCropCancel();
        } else if (requestCode == TAKE_PHOTO) {
            // The listener stays set here because the crop result is still to come.
            Activity activity = listener.getSimpleActivity();
            File cropped = new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            UCrop.of(Uri.fromFile(photoFile), Uri.fromFile(cropped)).withAspectRatio(aspectX, aspectY).start(activity);
        } else {
            this.listener = null;
            listener.onCropSuccess(UCrop.getOutput(data));
        }
    }
}
