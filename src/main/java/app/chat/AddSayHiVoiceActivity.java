/*
 * Shows a list of saved voice greetings and lets the user pick or preview one. It also records,
 * plays back and uploads a new greeting through a popup. initData asks the server for a list with
 * a row count of 20 and wires the list adapter, whose taps either select a row (selectedVoiceId)
 * or play its URL through mediaPlayer. The popup runs a small state machine in recordState: a
 * once-per-second Handler message counts recordSeconds while recording, and a 100 ms timerTask
 * ends local playback once elapsedMillis reaches recordDuration. refreshRecordUi redraws the popup
 * from that state. Send uploads the cached file on a worker thread, registers its URL with the
 * server, then reloads the list and dismisses the popup, whose dismiss listener resets all
 * recording state.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.OftenVoiceCustomAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CyyEvent;
import com.norbetor.ie.bean.OftenLanguageBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.SoftInputUtil;
import com.norbetor.ie.utils.ThreadPoolUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.voice.AudioPlayerUtil;
import com.norbetor.ie.voice.AudioRecorderUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import swb.ig.AppContext;
import swb.ig.widget.VoiceWaveView;

/**
 * 常用语--语音类
 */

public class AddSayHiVoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Requests the record-audio permission before every record-button action.
     */
    private PermissionUtils permissionUtils;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;
    /**
     * Holder for the popup's views; it is created on the first showVoicePopup and is read by
     * refreshRecordUi.
     */
    PopupOfVoice voicePopup;
    private OssUploader uploader;
    /**
     * Given the cache directory path, which startPlayback and the send button also use to build
     * the take's file path.
     */
    private AudioRecorderUtil audioRecorder;
    /**
     * Plays back the popup's own take, locally or from remoteVoiceUrl; list rows are played by
     * mediaPlayer instead.
     */
    private AudioPlayerUtil audioPlayer;
    /**
     * Created once and reused by later showVoicePopup calls; null means the popup has never been
     * shown.
     */
    PopupWindow popupWindow;

    /**
     * Backs the adapter; loadVoiceList refills it in place, so the adapter always sees the same
     * list instance.
     */
    List<OftenLanguageBean> voiceList = new ArrayList<>();
    OftenVoiceCustomAdapter voiceAdapter;
    private AudioPlayerUtil mediaPlayer;
    /**
     * The row whose audio last went through togglePlay; it starts at 0, so the first tap on row 0
     * takes the playUrl2 branch.
     */
    private int lastPlayIndex;
    private int playingIndex;
    JsonParser jsonParser = new JsonParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
        audioRecorder = new AudioRecorderUtil(getCacheDir().getAbsolutePath());
        audioPlayer = new AudioPlayerUtil();
        mediaPlayer = new AudioPlayerUtil(new ProgressBar(this));
        // When the list player calls back, every row's play flag is cleared so that no row keeps
        // showing a playing icon.
        mediaPlayer.setCallBack(() -> {
            clearPlayStates();
        });

        // Starts from a blank recording state; the same fields are reset again each time the popup
        // is dismissed.
        recordState = RecordState.UNRECORD;
        recordDuration = 0;
        elapsedMillis = 0;
        recordSeconds = 0;

        audioRecorder.stop();
        audioPlayer.stop();
        // Posts a CyyEvent with refresh value 3 on the default EventBus for any subscriber
        // elsewhere in the app.
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setRefresh(3);
        EventBus.getDefault().post(cyyEvent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int initContentView() {
        // The layout resource id handed to the BaseActivity hook.
        return R.layout.activity_add_say_hi_voice;
    }

    /**
     * The three top-bar views all route to this activity's onClick, which tells them apart by id.
     */
    private void bindClickListeners() {
        iv_add.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        super.initView();
        bindClickListeners();
    }

    @Override
    public void initData() {
        super.initData();
        // Also called again after a voice is added or deleted; each call rebuilds the adapter and
        // re-registers its listeners over the same voiceList.
        loadVoiceList();
        setupVoiceList();
    }

    /**
     * Fetches the saved voices, resets each one's selection and play flags, and replaces
     * voiceList's contents with them.
     */
    private void loadVoiceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                // Cleared before the code check, so a response with a non-zero code leaves
                // voiceList empty until the next reload.
                voiceList.clear();
                // The anonymous TypeToken subclass captures the full generic type, so the parser
                // can build typed list items.
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> responseBean = (BaseListBean<OftenLanguageBean>) jsonParser.fromJson(o.toString(), type);
                if ("0".equals(responseBean.getCode())) {
                    List<OftenLanguageBean> list = responseBean.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean oftenLanguageBean = list.get(i);
                        oftenLanguageBean.setSelected(false);
                        oftenLanguageBean.setSelectedPlay(false);
                        voiceList.add(oftenLanguageBean);
                        // The add button hides at five or more saved voices. It is updated per
                        // item, so an empty list leaves its visibility unchanged. Example: a
                        // 6-item response shows it for items 1 to 4 and hides it from item 5 on.
                        if (voiceList.size() >= 5) {
                            iv_add.setVisibility(View.GONE);
                        } else {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                    }
                    voiceAdapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the server's own message instead.
                    ToastUtils.showToast(getApplicationContext(), responseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", params, "api/room.greet/listsVoice");

    }

    /**
     * Attaches a vertical list and registers the row and child tap handlers; selection and play
     * state live in each OftenLanguageBean's flags and are redrawn by notifyDataSetChanged.
     */
    private void setupVoiceList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        voiceAdapter = new OftenVoiceCustomAdapter(voiceList, this);
        recyclerView.setAdapter(voiceAdapter);
        voiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Tapping an already selected row does nothing; otherwise exactly that row
                    // becomes selected and its id is kept for the publish action. Any exception in
                    // here is swallowed and the tap is ignored.
                    if (!voiceList.get(position).isSelected()) {
                        for (int i = 0; i < voiceList.size(); i++) {
                            OftenLanguageBean oftenLanguageBean = voiceList.get(i);
                            if (position == i) {
                                selectedVoiceId = oftenLanguageBean.getId();
                                oftenLanguageBean.setSelected(true);
                            } else {
                                oftenLanguageBean.setSelected(false);
                            }
                        }
                        voiceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });

        voiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.iv_select) {
                    try {
                        // The select icon also restyles the publish button, even when the row was
                        // already selected.
                        tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                        tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        if (!voiceList.get(position).isSelected()) {
                            for (int i = 0; i < voiceList.size(); i++) {
                                OftenLanguageBean oftenLanguageBean = voiceList.get(i);
                                if (position == i) {
                                    selectedVoiceId = oftenLanguageBean.getId();
                                    oftenLanguageBean.setSelected(true);
                                } else {
                                    oftenLanguageBean.setSelected(false);
                                }
                            }
                            voiceAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
                // The play icon starts the row's URL, then togglePlay flips play and pause, then
                // the row's play flag is flipped and every other row's flag is cleared.
                if (view.getId() == R.id.iv_play) {
                    OftenLanguageBean oftenLanguageBean = voiceList.get(position);
                    // A row other than the last one goes through playUrl, and the same row goes
                    // through playUrl2. Example: after row 2 was played, tapping row 2 uses
                    // playUrl2 and tapping row 3 uses playUrl.
                    if (position != lastPlayIndex) {
                        mediaPlayer.playUrl(oftenLanguageBean.getUrl());
                    } else {
                        mediaPlayer.playUrl2(oftenLanguageBean.getUrl());
                    }
                    togglePlay(position, oftenLanguageBean.getUrl());
                    for (int i = 0; i < voiceList.size(); i++) {
                        OftenLanguageBean oftenLanguageBean1 = voiceList.get(i);
                        if (position == i) {
                            // Playing a row also makes its id the selected id, without setting its
                            // selected flag.
                            selectedVoiceId = oftenLanguageBean1.getId();
                            if (oftenLanguageBean1.isSelectedPlay()) {
                                oftenLanguageBean1.setSelectedPlay(false);
                            } else {
                                oftenLanguageBean1.setSelectedPlay(true);
                            }
                        } else {
                            oftenLanguageBean1.setSelectedPlay(false);
                        }
                    }
                    voiceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Pauses when the list player reports that it is playing and plays otherwise, then records the
     * row as the last one played; an empty URL returns before the index is updated.
     */
    private void togglePlay(int position, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mediaPlayer.mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.play();
        }

        playingIndex = position;
        lastPlayIndex = playingIndex;
    }

    /**
     * Resets only the play flags and leaves row selection untouched.
     */
    public void clearPlayStates() {
        for (int i = 0; i < voiceList.size(); i++) {
            OftenLanguageBean oftenLanguageBean = voiceList.get(i);
            oftenLanguageBean.setSelectedPlay(false);
        }
        voiceAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the record popup over a dimmed window. The popup is built only on first use, while the
     * click, dismiss and editor listeners are set again on every open.
     */
    private void showVoicePopup() {
        boolean firstOpen = popupWindow == null;
        if (firstOpen) {
            View inflate = View.inflate(AppContext.getContext(), R.layout.popup_often_say_hi_voice, null);
            voicePopup = new PopupOfVoice(inflate);
            // 280dp wide and wrap-content tall; it is focusable so the edit text can take input,
            // and an outside tap dismisses it.
            popupWindow = new PopupWindow(inflate, DpPxConversion.getInstance().dp2px(AppContext.getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        voicePopup.tv_send.setOnClickListener(sendClickListener);

        //监听popuwindow
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                // Dismissing throws away any take: recording and playback stop, the timers are
                // cancelled and the UI returns to the blank state, so a reopened popup starts
                // fresh.
                recordState = RecordState.UNRECORD;
                recordDuration = 0;
                elapsedMillis = 0;
                recordSeconds = 0;
                audioRecorder.stop();
                audioPlayer.stop();
                recordName = "";
                timerHandler.removeCallbacks(timerTask);
                // Passing null removes every pending message and runnable, including the
                // per-second recording tick.
                timerHandler.removeCallbacksAndMessages(null);
                refreshRecordUi();
            }
        });
        //监听文本输入框
        if (firstOpen) voicePopup.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only for non-empty text, but refreshRecordUi enables it in every
                // state, so the next record-state change re-enables it regardless of the text.
                if (TextUtils.isEmpty(s.toString())) {
                    voicePopup.tv_send.setEnabled(false);
                    voicePopup.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    voicePopup.tv_send.setEnabled(true);
                    voicePopup.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //开始录音点击
        voicePopup.iv_record.setOnClickListener(v -> onRecordClick(v));
        //删除语音点击
        voicePopup.iv_del.setOnClickListener(v -> deleteVoice(v));
        //监听软件盘的回车
        voicePopup.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action; only Done also hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoftInputUtil.hideSoftInput(v);
                }
                return true;
            }
        });
    }

    /**
     * Once the audio permission is granted, one button steps through the record states: start,
     * stop, play, pause or resume. A denied permission does nothing.
     */
    private void onRecordClick(View v) {
        permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Stopping is accepted only once the take is past 3 seconds; before that,
                // RECORDING_TOO_SHORT just shows a toast and recording continues.
                if (RecordState.RECORDING_NORMA == recordState) {
                    stopRecording();
                } else if (RecordState.RECORDE_COMPLETE == recordState) {
                    // After a take is complete, the playing flag decides between pausing and
                    // starting playback.
                    if (playing) {
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                } else if (RecordState.RECORDING_TOO_SHORT == recordState) {
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, "至少录制3秒音频哦~");
                } else if (RecordState.PLAY == recordState) {
                    pausePlayback();
                } else if (RecordState.PAUSE == recordState) {
                    startPlayback();
                } else {
                    // The only remaining state, UNRECORD, starts a new take.
                    startRecording();
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    private void deleteVoice(View view) {
        // The take is dropped at once, its playback too. The server is told with no parameters,
        // and only a "0" code with non-null data shows the toast.
        timerHandler.removeCallbacks(timerTask);
        audioPlayer.stop();
        playing = false;
        recordState = RecordState.UNRECORD;
        recordSeconds = 0;
        recordName = "";
        refreshRecordUi();
        Map<String, Object> params = new HashMap<>();

        // The loading dialog is closed in both callbacks.
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                BaseBean responseBean = new JsonParser().fromJson((String) o, BaseBean.class);
                if ("0".equals(responseBean.getCode()) && responseBean.getData() != null) {
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, "删除成功");
                }
            }
        }, "post", params, "api/room.greet/delVoice");
    }

    /**
     * Whole seconds counted by timerHandler while recording; the value is shown in the time label
     * and sent as the voice length.
     */
    private int recordSeconds;//录音时间(秒)
    private boolean playing;//正在播放
    /**
     * The playback limit in seconds for timerTask: 60 while recording, then the counted seconds
     * after stopRecording.
     */
    private float recordDuration;//录音时长(秒)
    /**
     * The timestamp file name of the current take; empty means there is nothing to send.
     */
    private String recordName;
    /**
     * The URL from the last successful upload; startPlayback falls back to it when the local file
     * is gone.
     */
    private String remoteVoiceUrl;

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message stands for one second of recording. The state turns to RECORDING_NORMA
            // when the count passes 3, that is, on the fourth tick, so a take can be stopped from
            // about 4 seconds.
            recordSeconds++;
            if (recordSeconds > 3) recordState = RecordState.RECORDING_NORMA;
            if (recordSeconds > 3) recordState = RecordState.RECORDING_NORMA;
            // At 60 seconds the take ends here: the state becomes complete, the label is pinned to
            // 60 and the recorder stops. No further tick is scheduled, because the next check
            // needs a count below 60.
            if (recordSeconds >= 60) {
                recordState = RecordState.RECORDE_COMPLETE;
                voicePopup.tv_time.setText(String.valueOf(60));
                recordDuration = 60;
                audioRecorder.stop();
                timerHandler.removeCallbacks(timerTask);
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "语音录制到60秒直接断录");
            }
            // Reschedules itself, so only one tick is pending at a time; stopRecording removes it
            // by its what value of 1.
            if (recordSeconds < 60) timerHandler.sendEmptyMessageDelayed(1, 1000);
            refreshRecordUi();
        }
    };
    /**
     * Drives refreshRecordUi and onRecordClick; TOO_SHORT and NORMA both mean that recording is in
     * progress.
     */
    private enum RecordState {
        UNRECORD,//未录音
        RECORDING_TOO_SHORT,//录制时长不正确
        RECORDING_NORMA,//录制正常
        RECORDE_COMPLETE,//录制完成
        PLAY,//播放中
        PAUSE//播放暂停
    }

    private RecordState recordState = RecordState.UNRECORD;
    /**
     * Milliseconds counted by timerTask in 100 ms steps since recording or playback started.
     */
    private float elapsedMillis;
    /**
     * Polls every 100 ms until elapsedMillis reaches recordDuration. Example: a 7-second take ends
     * after 70 steps, when 7000 / 1000 >= 7. During recording, playing is false, so reaching the
     * limit only stops the polling.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (elapsedMillis / 1000.0f >= recordDuration) {
                // At the limit, playback is marked paused, so the next click replays the take from
                // the start.
                if (playing) {
                    timerHandler.removeCallbacks(this);
                    recordState = RecordState.PAUSE;
                    refreshRecordUi();
                    playing = false;
                }
            } else {
                timerHandler.postDelayed(this, 100);
                elapsedMillis += 100;
            }
        }
    };

    /**
     * The state must be TOO_SHORT before the first tick, which arrives one second after the start.
     */
    private void startRecording() {
        elapsedMillis = 0;
        recordDuration = 60;
        timerHandler.post(timerTask);
        recordSeconds = 0;
        recordState = RecordState.RECORDING_TOO_SHORT;
        refreshRecordUi();
        //1000ms延迟
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        // The current time in milliseconds names the file, so each take gets a fresh name.
        recordName = "" + System.currentTimeMillis();
        audioRecorder.start(recordName);

        //等待效果
        voicePopup.iv_record_waiting.setVisibility(View.VISIBLE);
        // Shows the waiting image for 300 ms as feedback that recording has started.
        new Handler().postDelayed(() -> hideRecordWaiting(), 300);
    }

    private void hideRecordWaiting() {
        voicePopup.iv_record_waiting.setVisibility(View.GONE);
    }

    /**
     * Removing message 1 stops the second counter; the counted seconds then become the playback
     * limit.
     */
    private void stopRecording() {
        timerHandler.removeCallbacks(timerTask);
        timerHandler.removeMessages(1);
        audioRecorder.stop();
        recordState = RecordState.RECORDE_COMPLETE;
        recordDuration = recordSeconds;
        refreshRecordUi();
    }

    /**
     * Stops the player rather than pausing it, so startPlayback later plays from the beginning.
     */
    private void pausePlayback() {
        timerHandler.removeCallbacks(timerTask);
        recordState = RecordState.PAUSE;
        refreshRecordUi();
        audioPlayer.stop();
    }

    private void startPlayback() {
        // This is the same path the send button uploads. When the file is missing, the last
        // uploaded URL is used; with neither, nothing plays, but the state still becomes PLAY.
        File file = new File(getCacheDir() + "/" + recordName + ".amr");
        if (file.exists()) {
            audioPlayer.startPlay(file);
        } else {
            if (!TextUtils.isEmpty(remoteVoiceUrl)) {
                audioPlayer.startPlay(remoteVoiceUrl);
            }
        }

        // elapsedMillis is reset so that timerTask ends playback after recordDuration seconds.
        recordState = RecordState.PLAY;
        elapsedMillis = 0;
        timerHandler.post(timerTask);
        refreshRecordUi();
    }

    /**
     * Redraws the popup from recordState; the PLAY and PAUSE branches also set playing, which
     * onRecordClick and timerTask read.
     */
    private void refreshRecordUi() {

        switch (recordState) {
            case UNRECORD: {
                voicePopup.tv_record.setText("点击录音");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record);
                voicePopup.iv_del.setVisibility(View.GONE);
                voicePopup.iv_record_wave.stopWave();
                voicePopup.tv_send.setEnabled(true);
                setTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            }
            case RECORDING_TOO_SHORT:
            case RECORDING_NORMA: {
                voicePopup.tv_record.setText("点击结束");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_recording);
                voicePopup.iv_del.setVisibility(View.GONE);
                voicePopup.iv_record_wave.startWave();
                voicePopup.tv_send.setEnabled(true);
                setTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            }
            case RECORDE_COMPLETE: {
                voicePopup.tv_record.setText("点击播放");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                voicePopup.iv_del.setVisibility(View.VISIBLE);
                voicePopup.iv_record_wave.stopWave();
                voicePopup.tv_send.setEnabled(true);
                setTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            }
            case PLAY: {
                playing = true;
                voicePopup.tv_record.setText("点击暂停");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_stop);
                voicePopup.iv_del.setVisibility(View.VISIBLE);
                voicePopup.iv_record_wave.startWave();
                voicePopup.tv_send.setEnabled(true);
                setTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            }
            case PAUSE: {
                playing = false;
                voicePopup.tv_record.setText("点击播放");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                voicePopup.iv_del.setVisibility(View.VISIBLE);
                voicePopup.iv_record_wave.stopWave();
                voicePopup.tv_send.setEnabled(true);
                setTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            }
        }
    }

    /**
     * Formats the time into the record_time_v2 string, then gives everything but the last
     * character, and that last character, separate 18dp size spans.
     */
    private void setTimeText(TextView textView, String time) {
        SpannableString spannableString = new SpannableString(getString(R.string.record_time_v2, time));
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(this, 18)), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(this, 18)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Send needs a take name; it uploads the .amr file built from the cache directory and that
     * name.
     */
    View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(recordName)) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "请先录制音频哦~");
            } else {
                String voicePath = getCacheDir() + "/" + recordName + ".amr";
                uploadVoice(voicePath);
            }

        }
    };

    /**
     * Shows the loading dialog, then uploads off the main thread. On success the object URL and
     * the trimmed note go to addVoice; on failure a toast is shown and the dialog is hidden.
     */
    private void uploadVoice(String filePath) {
        showLoadingDialog();

        ThreadPoolUtils.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                uploader.upload(filePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object oo, Object aVoid, String objectKey) {
                        // Kept so that the popup can still play the take from the server.
                        remoteVoiceUrl = uploader.getObjectUrl(objectKey);
                        addVoice(remoteVoiceUrl, voicePopup.editText.getText().toString().trim());
                    }

                    @Override
                    public void onFailure(Object oo, ClientException clientException, ServiceException serviceException) {
                        ToastUtils.showToast(AddSayHiVoiceActivity.this, "上传失败");
                        hideLoadingDialog();
                    }
                });
            }
        });
    }


    /**
     * Registers the uploaded URL, the note and recordSeconds with the server; an empty URL returns
     * with a toast before any request is made.
     */
    private void addVoice(String s, String trim) {
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(this, "语音内容不能为空!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("url", s);
        params.put("note", trim);
        params.put("time", recordSeconds);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "上传失败!");
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> responseBean = (BaseBean<Object>) jsonParser.fromJson((String) o, type);
                // Code 0 reloads the list and dismisses the popup, which also resets the record
                // state; any other code only closes the loading dialog.
                if ("0".equals(responseBean.getCode())) {
                    initData();
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, responseBean.getMsg());
                    popupWindow.dismiss();
                }
            }
        }, "get", params, "api/room.greet/addVoice");
    }

    /**
     * Deletes the saved voice with the given id and reloads the list on code 0; an empty id stops
     * with a toast.
     */
    private void deleteVoiceById(String selectedVoiceId) {
        if (TextUtils.isEmpty(selectedVoiceId)) {
            ToastUtils.showToast(this, "ID不能为空!");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", selectedVoiceId);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> responseBean = (BaseBean<Object>) jsonParser.fromJson((String) o, type);
                if ("0".equals(responseBean.getCode())) {
                    initData();
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, responseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", params, "api/room.greet/delVoice");
    }

    @Override
    public void onClick(View v) {
        // The publish view sends the current selectedVoiceId to deleteVoiceById.
        if (v.getId() == R.id.iv_fabu) {
            deleteVoiceById(selectedVoiceId);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_add) {//添加语音
            showVoicePopup();
        }
    }

    /**
     * Holder for the popup's views, filled by ButterKnife through the binding class.
     */
    class PopupOfVoice {
        @BindView(R.id.et_hint)
        EditText editText;
        @BindView(R.id.tv_send)
        Button tv_send;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_record)
        TextView tv_record;
        @BindView(R.id.iv_record_waiting)
        ImageView iv_record_waiting;
        @BindView(R.id.iv_record_wave)
        VoiceWaveView iv_record_wave;//声音流

        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_record)
        ImageView iv_record;//点击录音

        public PopupOfVoice(View inflate) {
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Set by selecting or playing a row; it stays null until then, and deleteVoiceById rejects
     * null.
     */
    private String selectedVoiceId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is checked before it is released; the handler is cleared of every pending
        // item and then dropped.
        if (audioPlayer != null) audioPlayer.playEndOrFail(false);
        if (audioRecorder != null) audioRecorder.cancel();
        if (mediaPlayer != null) mediaPlayer.release();
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }
}
