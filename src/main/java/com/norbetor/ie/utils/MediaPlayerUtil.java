package com.norbetor.ie.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ProgressBar;

/**
 * Plays the greeting voice clips of a list: playUrl loads a clip, play and pause control it, and
 * the callback hears when a clip ends. The progress bar follows the playing clip.
 */
public class MediaPlayerUtil {

    public interface CallBack {
        void onCompletion();
    }

    public MediaPlayer mediaPlayer;
    private final ProgressBar progressBar;
    private CallBack callBack;
    private String currentUrl;

    public MediaPlayerUtil(ProgressBar progressBar) {
        this.progressBar = progressBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MediaPlayerUtil.this.progressBar.setProgress(0);
                if (callBack != null) {
                    callBack.onCompletion();
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Loads a clip, replacing the one loaded before. */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            currentUrl = url;
            progressBar.setMax(mediaPlayer.getDuration());
            progressBar.setProgress(0);
        } catch (Exception e) {
            currentUrl = null;
        }
    }

    /** Loads a clip unless it is the one already loaded. */
    public void playUrl2(String url) {
        if (!url.equals(currentUrl)) {
            playUrl(url);
        }
    }

    public void play() {
        if (currentUrl != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            progressBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    public void release() {
        mediaPlayer.release();
        currentUrl = null;
    }
}
