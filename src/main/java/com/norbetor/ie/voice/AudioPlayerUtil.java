package com.norbetor.ie.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays one voice clip at a time, from a file or a URL.
 */
public class AudioPlayerUtil {

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completionListener;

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
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
}
