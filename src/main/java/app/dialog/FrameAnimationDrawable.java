/*
 * Copies the frames of an existing AnimationDrawable and adds two callbacks for subclasses. start
 * posts onFirstFrame at once and posts onPlaybackEnd after the sum of all frame durations. Both go
 * through one Handler, which is cleared on each restart and on stop, so callbacks from an earlier
 * run never fire.
 */
package app.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public abstract class FrameAnimationDrawable extends AnimationDrawable {
    Handler handler;

    public FrameAnimationDrawable(AnimationDrawable animationDrawable) {
        // Frames and their durations are added in the source's order. The source drawable is only
        // read.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            this.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
    }

    @Override
    public void start() {
        super.start();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one.
        handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                onFirstFrame();
            }
        });

        // The end time comes only from the summed durations. For frames of 100, 100 and 200 ms,
        // onPlaybackEnd fires 400 ms after start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPlaybackEnd();
            }
        }, getTotalDuration());
    }

    @Override
    public void stop() {
        super.stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * With zero frames this returns 0, and the end callback is posted with no delay.
     */
    public long getTotalDuration() {
        long iDuration = 0;

        for (int i = 0; i < this.getNumberOfFrames(); i++) {
            iDuration += this.getDuration(i);
        }

        return iDuration;
    }

    abstract public void onFirstFrame();
    abstract public void onPlaybackEnd();
}
