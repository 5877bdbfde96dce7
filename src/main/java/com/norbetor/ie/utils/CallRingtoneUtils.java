/*
 * Plays the app's call-related sounds from raw resources through one shared MediaPlayer held by a
 * lazily created singleton. Every play method first resets and frees the previous player and then
 * creates a new one, so starting any sound cuts off the one before. stop halts playback but keeps
 * the player until releaseMediaPlayer or the next play method frees it.
 */
package com.norbetor.ie.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.norbetor.ie.R;

import swb.ig.AppContext;

public class CallRingtoneUtils {
    private static CallRingtoneUtils callRingtoneUtils = null;
    private MediaPlayer mediaPlayer;

    private CallRingtoneUtils() {

    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static CallRingtoneUtils getInstance() {
        if (callRingtoneUtils == null) {
            callRingtoneUtils = new CallRingtoneUtils();
        }
        return callRingtoneUtils;
    }

    public void playCallRingtone() {
        reset();
        mediaPlayer = MediaPlayer.create(AppContext.getContext(), R.raw.ring_tone);
        // The ringtone and the match tip loop until stop, reset or release; the hang-up and
        // turn-on sounds play once.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void playMatchSuccessTip() {
        reset();
        mediaPlayer = MediaPlayer.create(AppContext.getContext(), R.raw.match_success_tip);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void playHangUp() {
        reset();
        mediaPlayer = MediaPlayer.create(AppContext.getContext(), R.raw.hang_up);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    public void playHangUp(MediaPlayer.OnCompletionListener onCompletionListener) {
        reset();
        mediaPlayer = MediaPlayer.create(AppContext.getContext(), R.raw.hang_up);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        // The listener is attached after start and fires when the one-shot hang-up sound ends.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void playTurnOn() {
        Log.e("ringtone", "来铃声啦啦啦啦啦");
        reset();
        mediaPlayer = MediaPlayer.create(AppContext.getContext(), R.raw.turn_on);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    public void releaseMediaPlayer() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        // The isPlaying check leaves a paused or already stopped player as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            // reset() returns the player to idle and release() frees it, which is why every play
            // method creates a new player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
