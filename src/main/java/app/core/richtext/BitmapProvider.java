package app.core.richtext;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Supplies the images of a rich text; null leaves an image out.
 */
public interface BitmapProvider {

    Bitmap getBitmap(String url) throws IOException;
}
