package com.norbetor.ie.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Plays voice clips, from a file or a URL. Made without a progress bar, it plays one clip at a time
 * (start, startPlay) and lets the player go when the clip ends. Made with a progress bar, it keeps
 * one player for the clips of a list: playUrl loads a clip, play and pause control it, the callback
 * hears when a clip ends, and the progress bar takes the clip's length as it loads, its place as
 * it pauses, and goes back to 0 at its end.
 */
public class AudioPlayerUtil {

    public interface CallBack {
        void onCompletion();
    }

    public MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completionListener;
    private ProgressBar progressBar;
    private CallBack callBack;
    private String currentUrl;

    public AudioPlayerUtil() {
    }

    public AudioPlayerUtil(ProgressBar progressBar) {
        this.progressBar = progressBar;
        mediaPlayer = newPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayerUtil.this.progressBar.setProgress(0);
                if (callBack != null) {
                    callBack.onCompletion();
                }
            }
        });
    }

    private static MediaPlayer newPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return player;
    }

    public void start(String path, MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        play(path);
    }

    public void startPlay(File file) {
        play(file.getAbsolutePath());
    }

    public void startPlay(String url) {
        play(url);
    }

    private void play(String source) {
        stop();
        mediaPlayer = newPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playEndOrFail(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playEndOrFail(false);
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playEndOrFail(false);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Ends playback; the completion listener hears of it when the clip played to its end.
     */
    public void playEndOrFail(boolean end) {
        MediaPlayer player = mediaPlayer;
        stop();
        if (end && completionListener != null) {
            completionListener.onCompletion(player);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Loads a clip of the list, replacing the one loaded before. */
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

    /** Loads a clip of the list unless it is the one already loaded. */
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
