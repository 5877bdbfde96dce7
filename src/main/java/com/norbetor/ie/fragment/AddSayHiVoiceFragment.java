/*
 * Shows a server list of saved voice greetings, lets the user select one or preview it, and hosts
 * a popup for recording a new greeting, playing it back and sending it. Choosing a row posts a
 * CyyEvent with the clip's url and time on EventBus, and the fragment also subscribes to CyyEvent
 * to reload the list or repost its first item. In the popup a single Status field drives every
 * view change through setViewByStatus: the handler ticks once a second while recording, and
 * updateProgressRunnable counts elapsed time in 100 ms steps until totalTime is reached. Sending
 * uploads the cached .amr take to OSS on a pool thread, then registers its url through addVoice
 * and reloads the list when the server returns code "0". addPopup must build popupOfVoice before
 * any recording or playback method runs, since they all write to its views.
 */
package com.norbetor.ie.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CyyEvent;
import com.norbetor.ie.bean.OftenLanguageBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ThreadPoolUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.voice.AudioPlayerUtil;
import com.norbetor.ie.voice.AudioRecorderUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.chat.AddSayHiVoiceActivity;
import swb.ig.widget.VoiceWaveView;

public class AddSayHiVoiceFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    View view;
    /**
     * Id of the row most recently selected or played in the list.
     */
    String id;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced,
     * keeping the adapter's reference pointing at the current items.
     */
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();
    OftenVoiceCustomAdapter oftenLanguageRvAdapter;
    JsonParser gson = new JsonParser();
    PopupWindow oftenLanguagePopup;
    PopupOfVoice popupOfVoice;
    /**
     * A take moves UNRECORD to RECORDING_TOO_SHORT, to RECORDING_NORMA once past 3 seconds, to
     * RECORDE_COMPLETE, and then toggles between PLAY and PAUSE; the record button picks its
     * action from this value.
     */
    enum Status {

        UNRECORD,

        RECORDING_TOO_SHORT,

        RECORDING_NORMA,

        RECORDE_COMPLETE,

        PLAY,

        PAUSE
    }
    private String voiceStatus;
    /**
     * Seconds that progress counting runs to: 60 while recording, the recorded length after a take
     * ends.
     */
    private float totalTime;
    /**
     * Milliseconds counted by updateProgressRunnable, in steps of UPDATE_INTERVAL; reset to 0
     * before each run of the counter.
     */
    private float updateTime;
    private static final int UPDATE_INTERVAL = 100;
    private OssUploader ossUtil;
    /**
     * Bare file name of the current take, without directory or extension; play and send both
     * rebuild cacheDir/<name>.amr from it.
     */
    private String localFilePath;
    /**
     * Remote url stored after a successful upload; play falls back to it when the local file no
     * longer exists.
     */
    private String ossFilePath;
    boolean isPlay;
    private static final int MESSAGE_WHAT = 1;
    private static final int MAX_RECORD_TIME = 60;
    private static final int MIN_RECORD_TIME = 3;
    /**
     * Whole seconds recorded, raised by each handler tick; shown in tv_time in every status and
     * sent as the greeting's time.
     */
    int recordTime  ;
    Status status  =Status.UNRECORD;
    /**
     * Row last played from the list; starting at 0, so the first tap on row 0 already counts as
     * the same row.
     */
    private int playIndex;
    private int position;
    private PermissionUtils permissionUtils;
    /**
     * Plays the popup's own recording; mediaPlayerUtil below plays list rows and reports
     * completion through setPlayState.
     */
    private AudioPlayerUtil playerUtil;
    private AudioRecorderUtil recorderUtil;
    private AudioPlayerUtil mediaPlayerUtil;
    private String timeLength;

   @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordTime ++  ;
            if (recordTime > MIN_RECORD_TIME) {
                status = Status.RECORDING_NORMA  ;
            }
            if (recordTime > MIN_RECORD_TIME) {
                status = Status.RECORDING_NORMA  ;
            }
            if (recordTime >= MAX_RECORD_TIME) {
                status = Status.RECORDE_COMPLETE  ;
                popupOfVoice.tv_time.setText(String.valueOf(MAX_RECORD_TIME));
                totalTime = MAX_RECORD_TIME;
                recorderUtil.stop()  ;
                handler.removeCallbacks(updateProgressRunnable)  ;
                ToastUtils.showToast(getActivity(),"语音录制到60秒直接断录");
            }
            // At exactly 60 no further tick is queued, which ends the chain.
            if (recordTime < MAX_RECORD_TIME) {
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000)  ;
            }
            // Refreshed after every tick so tv_time shows the new second count.
            setViewByStatus()  ;
        }
    };

    /**
     * Reposts itself every 100 ms, adding 100 to updateTime, until updateTime divided by 1000
     * reaches totalTime; then it stops, and only if playback was running does it switch to PAUSE.
     * Example: with totalTime 5 it reposts 50 times and the 51st run sees 5000/1000 >= 5. While
     * recording, isPlay is false, so reaching 60 just stops it quietly.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (updateTime / 1000.0f >= totalTime) {
                if(isPlay) {
                    handler.removeCallbacks(this);
                    status = Status.PAUSE;
                    setViewByStatus();
                    isPlay = false;
                }
            } else {
                handler.postDelayed(this, UPDATE_INTERVAL);
                updateTime += UPDATE_INTERVAL;
            }
        }
    };

    @Override
    @SuppressLint("StringFormatMatches")
    public View initView() {
        // The @BindView fields of the fragment stay null until this inflation and bind run.
        view =View.inflate(getActivity(), R.layout.fragment_add_say_hi, null);
        ButterKnife.bind(this,view);
        return view;
    }
    private void bindViews() {
        iv_add.setOnClickListener(this);
    }

    @Override
    public void bindView() {
        super.bindView();
        // Creates the helpers and resets all recording counters and status to the starting state.
        ossUtil = new OssUploader()  ;
        permissionUtils = new PermissionUtils(getActivity())  ;
        // The recorder writes into the app cache directory, the same directory play and send read
        // the .amr file from.
        recorderUtil = new AudioRecorderUtil(getActivity().getCacheDir().getAbsolutePath())  ;
        playerUtil = new AudioPlayerUtil()  ;
        // The ProgressBar is created here only to satisfy the constructor; completion of list
        // playback clears every row's play flag.
        mediaPlayerUtil = new AudioPlayerUtil(new ProgressBar(getActivity()));
        mediaPlayerUtil.setCallBack(() -> {
            setPlayState();
        });
        status =Status.UNRECORD  ;
        totalTime = 0  ;
        updateTime = 0  ;
        recordTime = 0  ;
        recorderUtil.stop()  ;
        playerUtil.stop()  ;
        bindViews();
    }

    @Override
    public void initData() {
        // initData runs again after a greeting is added, so each call also builds a new adapter
        // and sets it on the RecyclerView.
        getOftenLanguageData();
        initoftenLanguageRv();
    }

    /**
     * Requests the first page of up to 20 voice greetings of type 1. On code "0" it rebuilds the
     * list with the first item selected and announced through changeVoice and every play flag
     * cleared; another code shows the server message, and a failed request leaves the list
     * untouched.
     */
    private void getOftenLanguageData() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        params.put("type",1);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                // The list is emptied before the code is checked, so a non-"0" response also
                // leaves it empty.
                oftenLanguagelist.clear();
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> listBean = gson.fromJson(response.toString(), type);
                if ("0".equals(listBean.getCode())) {
                    List<OftenLanguageBean> list = listBean.getData().getList();
                    // A null or empty list leaves the list empty and only refreshes the adapter.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            OftenLanguageBean languageBean = list.get(i);
                            if (i == 0) {
                                languageBean.setSelected(true);
                                languageBean.setSelectedPlay(false);
                                changeVoice(languageBean);
                            } else {
                                languageBean.setSelected(false);
                                languageBean.setSelectedPlay(false);
                            }
                            oftenLanguagelist.add(languageBean);
                        }
                        oftenLanguageRvAdapter.notifyDataSetChanged();
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), listBean.getMsg());
                }

            }

            @Override
            public void onFail(Object error) {

            }
        }, "get", params, "api/room.greet/listsVoice");
    }
    /**
     * Posts a refreshCyyVOICE event carrying the clip's url and time for other subscribers; it
     * changes no selection itself.
     */
    public void changeVoice(OftenLanguageBean languageBean) {
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setMessage("refreshCyyVOICE");
        cyyEvent.setVoiceUrl(languageBean.getUrl());
        cyyEvent.setVoiceTime(languageBean.getTime());
        EventBus.getDefault().post(cyyEvent);
    }
    /**
     * Tapping a row or its iv_select child makes that row the only selected one and posts it
     * through changeVoice; tapping a row that is already selected does nothing. Tapping iv_play
     * starts or pauses that row's clip, flips its play flag and clears the flag on every other
     * row.
     */
    private void initoftenLanguageRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        oftenLanguageRvAdapter = new OftenVoiceCustomAdapter(oftenLanguagelist, getActivity());
        recyclerView.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An out-of-range position is swallowed by the empty catch, leaving the selection
                // unchanged.
                try {
                    boolean selected = oftenLanguagelist.get(position).isSelected();
                    if (!selected) {
                        for (int i = 0; i < oftenLanguagelist.size(); i++) {
                            OftenLanguageBean languageBean = oftenLanguagelist.get(i);
                            if (position == i) {
                                id = languageBean.getId();
                                languageBean.setSelected(true);
                                changeVoice(languageBean);
                            } else {
                                languageBean.setSelected(false);
                            }
                        }
                        oftenLanguageRvAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });
       oftenLanguageRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
           @Override
           public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               if (view.getId() == R.id.iv_select) {
                   try {
                       boolean selected = oftenLanguagelist.get(position).isSelected();
                       if (!selected) {
                           for (int i = 0; i < oftenLanguagelist.size(); i++) {
                               OftenLanguageBean languageBean = oftenLanguagelist.get(i);
                               if (position == i) {
                                   id = languageBean.getId();
                                   languageBean.setSelected(true);
                                   changeVoice(languageBean);
                               } else {
                                   languageBean.setSelected(false);
                               }
                           }
                           oftenLanguageRvAdapter.notifyDataSetChanged();
                       }
                   } catch (Exception e) {

                   }
               }
               if (view.getId() == R.id.iv_play) {
                   OftenLanguageBean languageBean = oftenLanguagelist.get(position);
                   // A different row from the last one played loads its url with playUrl; the same
                   // row uses playUrl2, and playVoice then decides between play and pause.
                   if (position != playIndex) {
                       mediaPlayerUtil.playUrl(languageBean.getUrl());
                   } else {
                       mediaPlayerUtil.playUrl2(languageBean.getUrl());
                   }
                   playVoice(position, languageBean.getUrl());
                   for (int i = 0; i < oftenLanguagelist.size(); i++) {
                       OftenLanguageBean bean = oftenLanguagelist.get(i);
                       if (position == i) {
                           id = bean.getId();
                           // Tapping the playing row again flips its flag back off, matching the
                           // pause that playVoice issues.
                           if (bean.isSelectedPlay()) {
                               bean.setSelectedPlay(false);
                           } else {
                               bean.setSelectedPlay(true);
                           }
                       } else {
                           bean.setSelectedPlay(false);
                       }
                   }
                   oftenLanguageRvAdapter.notifyDataSetChanged();
               }
           }
       });
    }

    /**
     * Pauses the media player if it is playing and starts it otherwise, then records the row as
     * the last played. An empty url returns before any of this, so playIndex keeps its old value.
     */
    private void playVoice(int position, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ( mediaPlayerUtil.mediaPlayer.isPlaying()) {
            mediaPlayerUtil.pause();
        } else {
            mediaPlayerUtil.play();
        }
        this.position  = position;
        playIndex = position;
    }

    /**
     * Runs when list playback ends and clears every play flag so no row still shows as playing.
     */
    public void setPlayState() {
        for (int i = 0;i < oftenLanguagelist.size();i++){
            OftenLanguageBean languageBean = oftenLanguagelist.get(i);
            languageBean.setSelectedPlay(false);
        }
        oftenLanguageRvAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the popup and its PopupOfVoice only on the first call; every call then dims the
     * activity window to half alpha and shows the popup centred over relativeLayout. Dismissing
     * restores full alpha, stops recording and playback, clears all handler messages and resets
     * the counters, so the next show starts from UNRECORD.
     */
    private void addPopup() {
        boolean firstShow = oftenLanguagePopup == null;
        if(firstShow) {
            View inflate = View.inflate(AppContext.getContext(), R.layout.popup_often_say_hi_voice, null);
            popupOfVoice = new PopupOfVoice(inflate);
            // Fixed at 280 dp wide with wrapped height, and focusable so the note field can take
            // typing.
            oftenLanguagePopup = new PopupWindow(inflate,DpPxConversion.getInstance().dp2px(AppContext.getContext(), 280f), WindowManager.LayoutParams.WRAP_CONTENT,true);
            oftenLanguagePopup.setFocusable(true);
            oftenLanguagePopup.setOutsideTouchable(true);
        }
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        oftenLanguagePopup.showAtLocation(relativeLayout, Gravity.CENTER,0,0);
        popupOfVoice.tv_send.setOnClickListener(oftenUserLanguageTvSendClick);
        oftenLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes()  ;
                params.alpha = 1f  ;
                getActivity().getWindow().setAttributes(params)  ;
                status =Status.UNRECORD  ;
                totalTime = 0  ;
                updateTime = 0  ;
                recordTime = 0  ;
                recorderUtil.stop()  ;
                playerUtil.stop()  ;
                handler.removeCallbacks(updateProgressRunnable);
                // Clearing every message here also stops the per-second recording tick, not only
                // the progress runnable.
                handler.removeCallbacksAndMessages(null)  ;
                setViewByStatus()  ;

            }
        });
        // Added only on the first show so repeated shows do not stack watchers; the click and
        // dismiss listeners are simply replaced each time.
        if (firstShow) popupOfVoice.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text disables send and uses the inactive background; any later
                // setViewByStatus call enables send again whatever the text is.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    popupOfVoice.tv_send.setEnabled(false);
                    popupOfVoice.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    popupOfVoice.tv_send.setEnabled(true);
                    popupOfVoice.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each tap first asks for audio permission. On success the status picks the action: record
        // from UNRECORD, end the take while recording normally, show a toast while under 3
        // seconds, and play or pause otherwise. A denial does nothing.
        popupOfVoice.iv_record.setOnClickListener(v -> permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                if(Status.RECORDING_NORMA == status){//录音中
                    pauseRecord();
                }else if(Status.RECORDE_COMPLETE == status){//录音结束，处理逻辑是播放/暂停
                    if(isPlay) {
                        pausePlay();
                    }else{
                        play();
                    }
                }else if(Status.RECORDING_TOO_SHORT == status){//录音时间太短
                    ToastUtils.showToast(getActivity(),"至少录制3秒音频哦~");
                }
                else if(Status.PLAY == status){//播放
                    pausePlay();
                }else if(Status.PAUSE == status){//暂停
                    play();
                }else{//默认状态，处理逻辑是开始录音
                    record();
                }
            }

            @Override
            public void fail() {
            }
        }));
        popupOfVoice.iv_del.setOnClickListener(v -> {
            // The take is dropped at once, its playback too: status UNRECORD and time 0;
            // localFilePath is kept. The delete request carries no parameters, and only a code of
            // "0" with non-null data shows the toast.
            handler.removeCallbacks(updateProgressRunnable);
            playerUtil.stop();
            isPlay = false;
            status = Status.UNRECORD;
            recordTime = 0;
            setViewByStatus();
            HashMap<String,Object> delParams = new HashMap<>();
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onSuccess(Object response) {
                    com.common.sns.bean.BaseBean bean = new JsonParser().fromJson((String) response, com.common.sns.bean.BaseBean.class);
                    if ("0".equals(bean.getCode()) && bean.getData() != null) {
                        ToastUtils.showToast(getActivity(),"删除成功");
                    }
                }
                @Override
                public void onFail(Object error) {
                }
            }, "post", delParams, "api/room.greet/delVoice");
        });
    }
    /**
     * Uploads the current take from the cache directory; the url and note reach the server only
     * after the upload succeeds.
     */
    View.OnClickListener oftenUserLanguageTvSendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            uploadToOss(getActivity().getCacheDir() + "/" +localFilePath + ".amr");
        }
    };
    /**
     * Starts a take: the progress counter runs toward 60 seconds, the first tick is queued one
     * second out and the status begins as RECORDING_TOO_SHORT. The file name is the current time
     * in milliseconds, so each take gets a new name.
     */
    final void record() {
        updateTime = 0  ;
        totalTime = MAX_RECORD_TIME  ;
        handler.post(updateProgressRunnable)  ;
        recordTime = 0  ;
        status = Status.RECORDING_TOO_SHORT  ;
        setViewByStatus()  ;
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000)  ;
        localFilePath = "" + System.currentTimeMillis();
        recorderUtil.start(localFilePath)  ;
        popupOfVoice.iv_record_waiting.setVisibility(View.VISIBLE);
        // A new Handler runs this 300 ms delay, so clearing handler's queue on dismiss or destroy
        // does not cancel it.
        new Handler().postDelayed(()->popupOfVoice.iv_record_waiting.setVisibility(View.GONE),300);
    }
    /**
     * 暂停录音
     */
    final void pauseRecord() {
        // Both timers are cancelled before the recorder stops, and totalTime becomes the recorded
        // seconds so later playback counting stops at that length. Example: ending after 7 ticks
        // sets totalTime to 7.
        handler.removeCallbacks(updateProgressRunnable)  ;
        handler.removeMessages(MESSAGE_WHAT)  ;
        recorderUtil.stop()  ;
        status = Status.RECORDE_COMPLETE  ;
        totalTime = recordTime  ;
        setViewByStatus()  ;
    }

    /**
     * 暂停播放
     */
    final void pausePlay() {
        // Counting stops before the player does; setViewByStatus clears isPlay for PAUSE.
        handler.removeCallbacks(updateProgressRunnable);
        status = Status.PAUSE  ;
        setViewByStatus()  ;
        playerUtil.stop()  ;
    }

    /**
     * 播放
     */
    final void play() {
        // Plays the local file when it exists and falls back to the uploaded url; if neither is
        // available nothing plays, yet the status still becomes PLAY and counting starts.
        File file = new File(getActivity().getCacheDir() + "/" + localFilePath + ".amr");//本地路径
        if (file.exists()){
            playerUtil.startPlay(file);
        }else{
            if (!TextUtils.isEmpty(ossFilePath)){
                playerUtil.startPlay(ossFilePath);//oss路径
            }
        }
        status = Status.PLAY  ;
        updateTime = 0  ;
        // Counting starts again from 0 toward the totalTime set when the take ended.
        handler.post(updateProgressRunnable)  ;
        setViewByStatus()  ;
    }
    /**
     * isPlay is written here, in PLAY and PAUSE, and cleared when a playback ends or a take is
     * dropped. The progress timer and the record button both read it.
     */
    final void setViewByStatus() {
        // Every branch shows recordTime in tv_time, so the seconds shown are the recorded length,
        // not the playback position. The two recording states share one layout.
        switch (status) {
            case UNRECORD:
                popupOfVoice.tv_record.setText("点击录音");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record);
                popupOfVoice.iv_del.setVisibility(View.GONE);
                popupOfVoice.iv_record_wave.stopAnim();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;

            case RECORDING_TOO_SHORT:
            case RECORDING_NORMA:
                popupOfVoice.tv_record.setText("点击结束");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_recording);
                popupOfVoice.iv_del.setVisibility(View.GONE);
                popupOfVoice.iv_record_wave.startAnim();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case RECORDE_COMPLETE:
                popupOfVoice.tv_record.setText("点击播放");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.stopAnim();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case PLAY:
                isPlay = true;
                popupOfVoice.tv_record.setText("点击暂停");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_stop);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.startAnim();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case PAUSE:
                isPlay =false;
                popupOfVoice.tv_record.setText("点击播放");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.stopAnim();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
        }
    }
    /**
     * Formats record_time_v2 with the seconds, then sizes all characters except the last at 35 dp
     * and the last one at 20 dp. Example: a formatted text of length 4 gets 35 dp on characters 0
     * to 2 and 20 dp on character 3.
     */
    private void setSecondsSpanText(TextView textView, String seconds) {
        SpannableString spannableString = new SpannableString(getString(R.string.record_time_v2, seconds));
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(getActivity(), 35)), 0,
                spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(getActivity(), 20)), spannableString.length() - 1,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    /**
     * Runs the upload on a pool thread; on success the object's url is stored in ossFilePath and
     * passed with the trimmed note to addSayHi, and a failure shows a toast.
     */
    private void uploadToOss(String path) {
        ThreadPoolUtils.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                ossUtil.upload(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String key) {
                        ossFilePath = ossUtil.getObjectUrl(key);
                        addSayHi(ossFilePath,popupOfVoice.editText.getText().toString().trim());
                    }
                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        ToastUtils.showToast(getActivity(),"上传失败");
                    }
                });
            }
        });
    }
    /**
     * An empty url stops here with a toast. Otherwise the url, note and recorded seconds go out as
     * a get request; code "0" reloads the list, shows the server message and dismisses the popup,
     * whose listener resets the recording state.
     */
    private void addSayHi(String url,String note) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getActivity(),"语音内容不能为空!");
            return;
        }
        HashMap<String,Object> pramas = new HashMap<>();
        pramas.put("url",url);
        pramas.put("note",note);
        pramas.put("time",recordTime);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(getActivity(),"上传失败!");
            }
            @Override
            public void onSuccess(Object response) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> responseBean = gson.fromJson((String) response, type);
                if ("0".equals(responseBean.getCode())) {
                    initData();
                    ToastUtils.showToast(getActivity(),responseBean.getMsg());
                    oftenLanguagePopup.dismiss();
                }
            }
        }, "get", pramas, "api/room.greet/addVoice");
    }
    /**
     * Only iv_add has this listener, and it opens AddSayHiVoiceActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                startActivity(new Intent(getActivity(), AddSayHiVoiceActivity.class));
                break;
        }
    }

    /**
     * A refresh value of 3 reloads the list; 10 reposts the first item even if another row is
     * selected; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(CyyEvent event) {
        if (event.getRefresh() == 3) {
            getOftenLanguageData();
        } else if (event.getRefresh() == 10) {
            if (oftenLanguagelist != null && oftenLanguagelist.size() > 0) {
                changeVoice(oftenLanguagelist.get(0));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for exactly
        // that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters first, then stops the popup player, cancels any recording and releases the
        // list player before clearing the handler.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerUtil != null) {
            playerUtil.playEndOrFail(false);
        }
        if (recorderUtil != null) {
            recorderUtil.cancel();
        }
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.release();
        }
        if (handler != null) {
            handler.removeCallbacks(updateProgressRunnable);
            // a null token clears every pending message, including the recording tick
            handler.removeCallbacksAndMessages(null);
            // handler is set to null once its queue is cleared, and every later use of it depends
            // on that field.
            handler = null;

        }

    }

    /**
     * Holds the popup's views, bound from the inflated popup layout in the constructor; every
     * status change writes to these fields.
     */
    class PopupOfVoice {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_record)
        TextView tv_record;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_record)
        ImageView iv_record;
        @BindView(R.id.iv_record_waiting)
        ImageView iv_record_waiting;
        @BindView(R.id.tv_send)
        Button tv_send;
        @BindView(R.id.iv_record_wave)
        VoiceWaveView iv_record_wave;
        @BindView(R.id.et_hint)
        EditText editText;
        public PopupOfVoice(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
