/*
 * Runs a screen where the user records a voice clip of up to ten seconds, plays it back, uploads
 * it, or deletes the one already stored on the server. Every change of screen state sets the
 * status field and then calls updateViewByStatus, which shows, hides and relabels the views for
 * that state. A single main-thread handler carries two timers at once: a message posted once per
 * second that counts recorded seconds, and a runnable posted every 100 ms that moves the progress
 * bar. durationSeconds is shared by both: recording sets it, and playback uses it to know when the
 * clip has ended. An upload first sends the local file to storage on a worker thread, then posts
 * the resulting URL and the length to the server, and on success the screen shows the clip as
 * under review.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import app.dialog.CircleTransformation;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ThreadPoolUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.voice.AudioPlayerUtil;
import com.norbetor.ie.voice.AudioRecorderUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.dialog.TimeRemainProgressBar;

public class VoiceSignatureRecordActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.right_tv)
    TextView tvDelete;
    @BindView(R.id.record_tv)
    TextView tvRecord;
    @BindView(R.id.time_tv)
    TextView tvPlayTime;
    @BindView(R.id.record_time_tv)
    TextView tvRecordTime;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.upload_tv)
    TextView tvUpload;
    @BindView(R.id.time_progress_bar)
    TimeRemainProgressBar pbTime;
    @BindView(R.id.play_img)
    ImageView imgPlay;

    /**
     * Changed only by assignment followed by updateViewByStatus; the view is not refreshed on its
     * own, so setting it without that call leaves stale buttons on screen.
     */
    private RecordStatus status = RecordStatus.UNRECORD; // 0未录制：显示（请录制：文案小16号），1审核中，2审核通过，录制中：10秒以下、10秒以上，录制完成，播放中/暂停

    /**
     * Created in onCreate; only used by uploadFile.
     */
    private OssUploader uploader;

    private AudioRecorderUtil audioRecorder;

    private PermissionUtils permissionUtils;

    /**
     * Set to the current epoch milliseconds at each recording start, so each take gets a new cache
     * file; it stays null until the first recording, and startPlay then falls back to the server
     * URL.
     */
    private String recordFileName;

    /**
     * Total length the progress ticker measures against: loaded from preferences, set to 10 while
     * recording, and then set to the real recorded length when the user stops.
     */
    private float durationSeconds = 0f;// 录制时长

    private AudioPlayerUtil audioPlayer;
    /**
     * Incremented once per second by timerHandler; it is also the length sent to the server on
     * upload.
     */
    private int recordSeconds;// 已录制秒数

    /**
     * Written only by the PLAY and PAUSE branches of updateViewByStatus and by the ticker when
     * playback reaches its end.
     */
    private boolean playing;// 是否正在播放
    /**
     * Grows in 100 ms steps while the ticker runs; it is reset to 0 when recording or playback
     * starts.
     */
    private float playProgressMs;
    /**
     * A non-empty value changes the review-time view: it hides the delete button and keeps the
     * record button disabled after a pause, and a successful upload posts an event.
     */
    private String uploadVoiceSignature;// 启动时传入的语音签名
    /**
     * Server URL of the stored clip; it is replaced with the new URL after a successful upload.
     */
    private String voiceSignatureUrl;
    /**
     * Length string from preferences, shown as the play time in the CHECKING and CHECK_SUCCESS
     * states.
     */
    private String voiceTimeLength;
    private String voiceStatus;

    @Override
    public int initContentView() {
        return R.layout.activity_voice_signature_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.uploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        uploadVoiceSignature = getIntent().getStringExtra("upload_voice_signature");

    }

    @Override
    public void initView() {
        super.initView();
        String userHead = UserPrefs.getInstance().getString("user_avator", "");
        ImageLoader.with(this)
                .load(userHead)
                .error(R.mipmap.default_head)
                .transform(new CircleTransformation(this))
                .into(imgHead);
        tvTitle.setText("编辑语音签名");
        tvDelete.setText("删除");
        tvDelete.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
        tvDelete.setVisibility(View.VISIBLE);
        // Recorder and player need the activity context and cache directory, so they are created
        // here rather than with the fields; onDestroy checks both for null.
        audioRecorder = new AudioRecorderUtil(this.getCacheDir().getAbsolutePath());
        audioPlayer = new AudioPlayerUtil();
        voiceStatus = UserPrefs.getInstance().getString("voiceStatus", "0");
        voiceSignatureUrl = UserPrefs.getInstance().getString("voiceSignature", "");
        voiceTimeLength = UserPrefs.getInstance().getString("voiceSignatureTime", "");
        if (!TextUtils.isEmpty(voiceTimeLength)) {
            // The stored length lets playback of a server clip stop the progress bar at the right
            // time; with no stored length it stays 0.
            durationSeconds = Float.valueOf(voiceTimeLength);
        }

        // Maps the stored review flag: "1" is under review, "2" is approved, and any other value,
        // including the default "0", means nothing is recorded.
        if ("1".equals(voiceStatus)) {
            status = RecordStatus.CHECKING;
        } else if ("2".equals(voiceStatus)) {
            status = RecordStatus.CHECK_SUCCESS;
        } else {
            status = RecordStatus.UNRECORD;
        }

        updateViewByStatus();
    }

    /**
     * Applies the view layout for the current status. The PLAY and PAUSE branches change only the
     * play icon, the record button and the progress bar, so everything else keeps whatever the
     * previous state showed.
     */
    private void updateViewByStatus() {
        switch (status) {
            case UNRECORD://未录制
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                tvRecordTime.setText("请录制");
                tvRecordTime.setTextSize(16);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                tvRecord.setText("点击录制");
                tvRecord.setEnabled(true);
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                pbTime.setVisibility(View.GONE);
                break;
            case CHECKING:
                // The delete button stays hidden when the screen was opened with a voice signature
                // passed in.
                if(!TextUtils.isEmpty(uploadVoiceSignature)) {// 传入了语音签名时不显示删除按钮
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                tvTips.setText("审核中");
                tvPlayTime.setVisibility(View.VISIBLE);
                tvPlayTime.setText(getString(R.string.time_length, voiceTimeLength));
                LogUtil.debug("setViewByStatus", "timeLength=" + voiceTimeLength);
                tvRecordTime.setVisibility(View.GONE);
                tvRecord.setText("审核中...");
                tvRecord.setEnabled(false);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                tvUpload.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                pbTime.setVisibility(View.GONE);
                break;
            case CHECK_SUCCESS:
                tvDelete.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                tvTips.setText("审核通过");
                tvPlayTime.setVisibility(View.VISIBLE);
                tvPlayTime.setText(getString(R.string.time_length, voiceTimeLength));
                tvRecordTime.setVisibility(View.GONE);
                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                tvUpload.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                pbTime.setVisibility(View.GONE);
                break;
            case RECORDING_TOO_SHORT:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                setRecordTimeText(tvRecordTime, String.valueOf(recordSeconds));
                tvRecord.setText("录制中...");
                imgPlay.setVisibility(View.GONE);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                setTopDrawable(tvRecord, R.mipmap.voice_recording_gray);
                // The record button is disabled while fewer than four seconds have been counted,
                // so a take cannot be stopped too early.
                tvRecord.setEnabled(false);
                pbTime.setVisibility(View.VISIBLE);
                break;
            case RECORDING_NORMA:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                setRecordTimeText(tvRecordTime, String.valueOf(recordSeconds));
                tvRecord.setText("录制中...");
                imgPlay.setVisibility(View.GONE);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                setTopDrawable(tvRecord, R.mipmap.voice_record_pause);
                // Enabled again here so a second tap goes to stopRecording through
                // onRecordBtnClick.
                tvRecord.setEnabled(true);
                pbTime.setVisibility(View.VISIBLE);
                break;
            case RECORDE_COMPLETE:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.VISIBLE);
                // Shows the counted seconds, not durationSeconds; the two match unless the count
                // was changed after stopping.
                tvPlayTime.setText(getString(R.string.time_length, String.valueOf(recordSeconds)));
                tvUpload.setVisibility(View.VISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                pbTime.setVisibility(View.GONE);
                break;
            case PLAY:
                // The playing flag is set here, not in startPlay, so playOrPause depends on this
                // branch having run.
                playing = true;
                imgPlay.setImageResource(R.mipmap.voice_play_pause);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvRecord.setEnabled(false);
                tvRecord.setText("播放中...");
                setRecordTimeText(tvRecordTime, String.valueOf(recordSeconds));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                pbTime.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
                playing = false;
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                // Mirrors the CHECKING branch: a screen opened with a signature passed in stays
                // locked in review after playback pauses.
                if(!TextUtils.isEmpty(uploadVoiceSignature)) {
                    tvRecord.setText("审核中...");
                    tvRecord.setEnabled(false);
                    tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                    setTopDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                } else {
                    tvRecord.setText("点击重录");
                    tvRecord.setEnabled(true);
                    tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                    setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                }
                pbTime.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.record_tv)
    public void onRecordBtnClick(){
        permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                if(RecordStatus.RECORDING_NORMA == status) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    @OnClick(R.id.play_img)
    public void playOrPause() {
        if (playing) {
            pausePlay();
        } else {
            startPlay();
        }
    }

    @OnClick(R.id.upload_tv)
    public void upload() {
        uploadRecording();
    }

    @OnClick(R.id.right_tv)
    public void delete() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean loginBean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(loginBean.getCode()) && loginBean.getData() != null) {
                    ToastUtils.showToast(VoiceSignatureRecordActivity.this, "删除成功");
                    status = RecordStatus.UNRECORD;
                    updateViewByStatus();
                }
            }
        }, "post", buildEmptyParams(), "api/User.Info/delVoiceSignature");
    }

    private HashMap<String, String> buildEmptyParams() {
        return new HashMap<>();
    }

    /**
     * Runs every 100 ms on timerHandler and draws progress as a percentage before advancing the
     * counter. With durationSeconds 10 and playProgressMs 2500, the bar gets 2500*100/10000 = 25.
     * At the end of a 3 s clip, playProgressMs reaches 3000, the bar shows 100, and 3 >= 3 stops
     * the loop.
     */
    private Runnable progressTicker = new Runnable() {

        @Override
        public void run() {
            pbTime.setProgress(playProgressMs * 100 / (durationSeconds * 1000));
            pbTime.invalidate();
            float ms = playProgressMs / 1000f;
            // The loop stops posting itself once it reaches the end. During playback it also
            // switches to PAUSE; during recording it just stops, and the per-second messages end
            // the take.
            if (ms >= durationSeconds) {
                if (playing) {
                    timerHandler.removeCallbacks(this);
                    status = RecordStatus.PAUSE;
                    updateViewByStatus();
                    playing = false;
                }
            } else {
                // The runnable re-posts itself before it adds 100, so the next run draws the
                // updated value.
                timerHandler.postDelayed(this, 100);
                playProgressMs += 100;
            }
        }
    };

    /**
     * Created during field initialisation on the main thread, so messages and the ticker both run
     * on the UI thread and can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message stands for one more recorded second. The fourth message moves to
            // RECORDING_NORMA, which enables stopping, and the tenth ends the take.
            recordSeconds++;
            if (recordSeconds > 3) {
                status = RecordStatus.RECORDING_NORMA;
            }
            // At ten seconds the recorder is stopped here and no further message is sent, which
            // caps every take at ten seconds.
            if (recordSeconds >= 10) {

                status = RecordStatus.RECORDE_COMPLETE;
                tvRecordTime.setText(String.valueOf(10));
                durationSeconds = 10f;
                audioRecorder.stop();
                // The ticker would also stop by itself, since durationSeconds of 10 has been
                // reached by then; removing it here makes sure the bar stops at once.
                timerHandler.removeCallbacks(progressTicker);
            }

            // Messages repeat only while under ten, so removeMessages(1) in stopRecording is
            // enough to end the count.
            if (recordSeconds < 10) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }

            updateViewByStatus();
        }
    };

    /**
     * Resets both timers and starts them: the ticker with a 10 s span so the bar fills over the
     * longest allowed take, and the first per-second message after 1000 ms. The recorder starts
     * last, under a new timestamp name.
     */
    private void startRecording() {
        playProgressMs = 0;
        durationSeconds = 10;
        pbTime.setProgress(0);
        timerHandler.post(progressTicker);

        recordSeconds = 0;
        status = RecordStatus.RECORDING_TOO_SHORT;
        updateViewByStatus();
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        recordFileName = System.currentTimeMillis() + "";
        audioRecorder.start(recordFileName);
    }

    /**
     * Stops both timers before the recorder so no late tick can change the status after
     * RECORDE_COMPLETE. The whole seconds counted become the playback length, so a take stopped at
     * 6 plays back against a 6 s bar.
     */
    private void stopRecording() {
        timerHandler.removeCallbacks(progressTicker);
        timerHandler.removeMessages(1);
        audioRecorder.stop();
        status = RecordStatus.RECORDE_COMPLETE;
        durationSeconds = recordSeconds;
        updateViewByStatus();
    }

    /**
     * Removes only the ticker; playProgressMs is kept, but startPlay resets it, so playback
     * restarts from zero instead of resuming.
     */
    private void pausePlay() {
        timerHandler.removeCallbacks(progressTicker);
        status = RecordStatus.PAUSE;
        updateViewByStatus();
        audioPlayer.stop();
    }

    /**
     * Uses the local take in the cache directory if it exists, and otherwise streams the server
     * URL. The progress ticker then runs against durationSeconds and switches to PAUSE at the end.
     */
    private void startPlay() {
        File file = new File(this.getCacheDir() + "/" + recordFileName + ".amr");
        if(file.exists()) {
            audioPlayer.startPlay(file);
        } else if(!TextUtils.isEmpty(voiceSignatureUrl)){
            audioPlayer.startPlay(voiceSignatureUrl);
        }
        status = RecordStatus.PLAY;
        playProgressMs = 0;
        pbTime.setProgress(0);
        timerHandler.post(progressTicker);
        updateViewByStatus();
    }

    private void uploadRecording() {
        // Builds the same cache path that startPlay reads, so the file uploaded is the last take.
        String filePath = this.getCacheDir() + "/" + recordFileName + ".amr";
        uploadFile(filePath);
    }

    /**
     * Runs the storage upload on a pool thread. The loading dialog stays open through both steps
     * and is closed by submitVoiceSignature's callbacks on success, or here on failure.
     */
    private void uploadFile(final String filePath) {
        showLoadingDialog();
        ThreadPoolUtils.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                uploader.upload(filePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object requsetId, Object bean, String message) {
                        //上传成功，异步调接口上传设置到个人信息
                        voiceSignatureUrl =  uploader.getFileUrl(message);
                        submitVoiceSignature();
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException){
                        ToastUtils.showToast(VoiceSignatureRecordActivity.this, "上传失败");
                        hideLoadingDialog();
                    }
                });
            }
        });

    }

    private void submitVoiceSignature() {
        // Registers the uploaded URL and its length with the server. On success the state moves to
        // CHECKING; on a non-zero code the server's message is shown.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void onSuccess(Object result) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean loginBean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(loginBean.getCode()) && loginBean.getData() != null) {
                    ToastUtils.showToast(VoiceSignatureRecordActivity.this, "上传成功");
                    status = RecordStatus.CHECKING;
                    updateViewByStatus();
                    // Must come after updateViewByStatus, because the CHECKING branch first fills
                    // this view from the older stored length string; this replaces it with the new
                    // take's whole seconds.
                    tvPlayTime.setText(getString(R.string.time_length, (int)durationSeconds));
                    // The event is posted only when the screen was opened with a signature passed
                    // in.
                    if(!TextUtils.isEmpty(uploadVoiceSignature)) {
                        EventBus.getDefault().post("voice_stauts_event");
                    }
                } else {
                    ToastUtils.showToast(VoiceSignatureRecordActivity.this, loginBean.getMsg());
                }
            }
        }, "post", buildUploadParams(), "api/User.Info/addvoicesignature");
    }

    private HashMap<String, String> buildUploadParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("voice_signature", voiceSignatureUrl);
        // Sends the counted seconds as text; for a take stopped after six ticks this is "6".
        params.put("voice_signature_time", String.valueOf(recordSeconds));
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes both the ticker runnable and the per-second messages, so nothing
        // touches views or the recorder after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
        if(audioPlayer != null){
            audioPlayer.playEndOrFail(false);
        }

        if(audioRecorder != null) {
            audioRecorder.cancel();
        }

    }

    /**
     * The first three states come from the stored review flag; the recording states are driven by
     * timerHandler; PLAY and PAUSE come from the play button and the end of the ticker.
     */
    private enum RecordStatus {
        UNRECORD,
        CHECKING,
        CHECK_SUCCESS,
        RECORDING_TOO_SHORT,
        RECORDING_NORMA,
        RECORDE_COMPLETE,
        PLAY,
        PAUSE
    }

    /**
     * setCompoundDrawables draws a drawable only at the bounds already set on it, so the bounds
     * are set first from the drawable's own minimum width and intrinsic height.
     */
    private void setTopDrawable(TextView textView, int resId) {
        Drawable topDrawable = getResources().getDrawable(resId);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * Formats the seconds into the record_time string, then sizes every character except the last
     * at 35dp and the last character at 20dp.
     */
    private void setRecordTimeText(TextView textView, String time) {
        String recordText = getString(R.string.record_time, time);
        Spannable span = new SpannableString(recordText);
        span.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(this, 35)), 0, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(this, 20)), span.length() - 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);

    }
}
