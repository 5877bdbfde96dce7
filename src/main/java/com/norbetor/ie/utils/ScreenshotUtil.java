/*
 * A single static helper; the saved image is named poster_ plus the current milliseconds and gets
 * no description.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

public class ScreenshotUtil {

    /**
     * Draws the view into a bitmap and saves it to the gallery.
     */
    public static void saveScreenshotFromView(View view, Context context) {
        // An unlaid-out view has size 0 and createBitmap rejects 0, so each side is at least 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "poster_" + System.currentTimeMillis(), null);
    }
}
