// Stand-in for SVGAPlayer's SVGAImageView (not served): accepts an animation and reports it finished after its loops; it draws no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Draws no frames and calls no onStep: it posts onRepeat loops minus one times, then
     * onFinished, so loops 0, endless in SVGAPlayer, finishes at once.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        if (!andPlay || videoItem == null) return;
        post(() -> {
            if (callback == null) return;
            for (int i = 1; i < loops; i++) callback.onRepeat();
            callback.onFinished();
        });
    }
}
