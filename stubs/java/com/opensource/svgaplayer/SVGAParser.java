// Stand-in for SVGAPlayer's SVGAParser (not served): reads the animation file through and reports completion on the main thread; it does not decode frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Reads the stream to its end and discards it, ignoring cacheKey, then reports an empty
     * entity, where SVGAParser decodes the file and caches it under that key.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback, final boolean closeInputStream) {
        new Thread(() -> {
            try {
                byte[] buf = new byte[8192];
                while (inputStream.read(buf) != -1) {
                }
                if (closeInputStream) inputStream.close();
                main.post(() -> callback.onComplete(new SVGAVideoEntity()));
            } catch (IOException e) {
                main.post(callback::onError);
            }
        }).start();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true);
        } catch (Exception e) {
            main.post(callback::onError);
        }
    }
}
