/*
 * Records microphone audio to an AMR file named after the given name, or after the current millis.
 * While mediaRecorder is non-null a recording is running, and updateStatus re-posts itself every
 * UPDATE_INTERVAL on the main looper to report the level and elapsed time. stop keeps the file and
 * reports its path. cancel deletes it. Both go through release, which ends the progress loop and
 * frees the recorder.
 */
package com.norbetor.ie.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records AMR voice clips into a folder, reporting the level and elapsed time while it records.
 */
public class AudioRecorderUtil {

    public interface OnAudioStatusUpdateListener {
        void onStart();

        void onError(Exception e);

        /** The level in dB and the elapsed time in milliseconds. */
        void onProgress(double db, long time);

        void onStop(String filePath);

        void onCancel();
    }

    /**
     * In milliseconds, so the listener gets about ten progress reports a second.
     */
    private static final int UPDATE_INTERVAL = 100;

    private final String folderPath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private long endTime;
    private OnAudioStatusUpdateListener listener;

    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            // After release sets the recorder to null, a run that was already queued ends the loop
            // here instead of re-posting.
            if (mediaRecorder == null) {
                return;
            }
            if (listener != null) {
                double ratio = mediaRecorder.getMaxAmplitude();
                // getMaxAmplitude is the peak since the last call. For example, 1000 gives
                // 20·log10(1000) = 60 dB. Values of 1 or below give 0, which keeps log10 away from
                // 0.
                double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
                listener.onProgress(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public AudioRecorderUtil(String folderPath) {
        this.folderPath = folderPath;
        new File(folderPath).mkdirs();
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void start() {
        start(String.valueOf(System.currentTimeMillis()));
    }

    public void start(String fileName) {
        // A second start while a recording runs is ignored, and the first file is kept.
        if (mediaRecorder != null) {
            return;
        }
        // For example, a folder "/rec" and the name "a" give "/rec/a.amr".
        filePath = folderPath + File.separator + fileName + ".amr";
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare, then start.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            endTime = startTime;
            if (listener != null) {
                listener.onStart();
            }
            handler.postDelayed(updateStatus, UPDATE_INTERVAL);
        } catch (Exception e) {
            // Frees a half-built recorder so that a later start is not blocked by the guard above.
            release();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /** Ends the recording and reports its file; nothing happens when no recording runs. */
    public long stop() {
        if (mediaRecorder == null) {
            return 0;
        }
        endTime = System.currentTimeMillis();
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: the file has no audio
        }
        // Released before onStop, so the file is closed when the listener reads it.
        release();
        if (listener != null) {
            listener.onStop(filePath);
        }
        // Cleared so that a cancel after stop neither deletes the finished file nor reports
        // onCancel.
        filePath = null;
        // The length in milliseconds. A start at t=1000 and a stop at t=4500 return 3500.
        return endTime - startTime;
    }

    /** Ends the recording and deletes its file. */
    public void cancel() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            release();
        }
        // Runs without a recording as well, but then filePath is null unless an earlier start
        // failed, so nothing is deleted or reported.
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /** The length of the running recording, or of the last one, in milliseconds. */
    public long getSumTime() {
        // While recording, this counts up to now. Afterwards it stays at endTime minus startTime.
        return (mediaRecorder != null ? System.currentTimeMillis() : endTime) - startTime;
    }

    private void release() {
        handler.removeCallbacks(updateStatus);
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
