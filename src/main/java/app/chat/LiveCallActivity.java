/*
 * Runs one side of a matched one-to-one video call on the Agora RTC engine, while subclasses build
 * the caller and anchor screens through the abstract hooks. getBundleData reads the room, channel
 * and both users from the matchInfo extra. onCreate then joins the RTC channel and starts a 15
 * second connect timeout. When the first remote user joins, a retry task calls the joinRoom API up
 * to three times, and heartbeat events count only after that succeeds: the first status "1"
 * heartbeat marks the call connected, later ones drive the timer and remaining-time warning, and
 * status "2" or zero remaining time ends the call. Gifts, games, recharge and the wx unlock dialog
 * run on HTTP calls and socket events, and every exit path ends in finish, whose teardown runs
 * once.
 */
package app.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.GameBean;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.LiveCloseSocketBean;
import com.norbetor.ie.bean.LiveCloseTipsSocketBean;
import com.norbetor.ie.bean.LiveHeartBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.SendGameBean;
import com.norbetor.ie.bean.SendGameSocketBean;
import com.norbetor.ie.bean.SendRoomHeartFailEvent;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.WechatBuyBean;
import com.norbetor.ie.bean.socket_bean.OnlineStatusEvent;
import com.norbetor.ie.socket.RxWebSocketUtils;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.FileUtil;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.ConfirmDialog2;
import app.dialog.GameDialog;
import app.dialog.MatchDialog;
import app.dialog.RechargeDialog;
import app.dialog.SendGameDialog;
import app.dialog.WxUnlockDialog;

public abstract class LiveCallActivity extends BaseActivity {
    public static final int TIMER_EXIT = 15;
    /**
     * Remaining-time threshold in seconds (300). At or below it, liveHeart shows the warning and
     * the remaining seconds instead of calling startCallTimer.
     */
    public static final int REMAIN_TIME_REMINDER = 60 * 5;
    public String CTAG = "LiveBaseActivity0";
    private String logTag = "LY";
    public String channelId = "";
    public String roomId = "";
    public String mCurrentUid;
    public String toUid = "";
    public String userType;   //本用户类型（1-用户，2-主播）
    public boolean canCancel = true;
    private boolean isActive = true;
    /**
     * receiveGameSended clears this just before it dismisses an open game picker, so that dismiss
     * does not call onSendGameDismiss while the incoming-game dialog takes over the margin.
     * showGameDialog sets it back to true.
     */
    public boolean isUpdateButtomMarginByDismiss = true;
    public String mAnchorID;
    /**
     * True for a non-anchor whose stored call_num is "0". It is set only on the caller branch of
     * getBundleData.
     */
    public boolean isNewUserMySelft;
    /**
     * Seconds parsed from each live heartbeat. surplusTime decides between ending, warning and the
     * regular timer.
     */
    private int surplusTime;
    private int totalTime;
    /**
     * Uid of the first remote user seen by onUserJoined, kept as a string. Later joins leave it
     * unchanged, and only this uid's first decoded frame reaches onStatusChanged.
     */
    private String remoteUid;
    /**
     * Set only when the user confirms the quit dialog. buildRoomParams turns it into close_type
     * "0"; otherwise close_type is "1".
     */
    private boolean isSelfClose;
    /**
     * closeRoom sets this so that a close socket event arriving during the close request does not
     * start a second end sequence.
     */
    private boolean isClosing;
    /**
     * Seconds left before quitting is allowed. The value is read from live_close_time, counted
     * down by the cancel timer and shown in the tryQuit toast.
     */
    private int cancelCountdownSec;
    private boolean isRejoining;
    /**
     * Records that showCharge asked for the recharge dialog before the package had loaded, so
     * loadChargePackage opens the dialog when the package arrives.
     */
    private boolean pendingCharge;
    private String callNum;
    /**
     * The handler is created with the activity, so on the main thread. Posting to it moves join
     * retries from the RTC callback thread onto the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Marks the first status "1" heartbeat, which is the moment both sides count as connected.
     */
    private boolean isFirstHeart = true;
    public boolean pageStop = false; // 页面停止状态
    public MatchSuccessInfo matchSuccessInfo;
    public String mToUserAvatarIcon;
    public String mFromAvatarIcon;
    public boolean isBuyWx;

    public String roomType;

    public String mFromUserTyper;
    public String mToUserType;
    public String mMatchToUid;

    public String mFromUid;
    public String wxStatus, wxCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is marked secure before super.onCreate, so screenshots and display on
        // non-secure screens are blocked from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // initRtcEngine reads channelId and roomId, so these must already be filled from the
        // matchInfo extra when it runs. It also joins the channel and starts the connect timeout.
        initRtcEngine();
        setShowDanmu(false);
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        Log.e("dbg", "myUId:" + myUid);
        // The gift helper is bound to roomId and toUid as they stand at this point.
        giftUtil = new GiftListUtils(this, roomId, toUid);
        giftUtil.setGiftEventListener(giftEventListener);
        setupCallView();

        giftUtil.getGiftListFromServer();

        Log.e("dbg", "LiveBaseActivity_OnCreate():" + TimeUtils.getInstance().getDateTime2());
        HttpClient2.getInstance().reportStep("1", roomId);
        // Both gift catalogs are fetched here. playGiftAnimation drops incoming gifts until the
        // matching list has arrived.
        loadIntegralGifts();
        loadGiftList();
    }

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        ScreenUtils2.initScreen(this);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public RtcEngine mRtcEngine;
    private static String engineTag = "rtc-Engine";

    /**
     * Creates the engine, sets it up for a two-way video call, joins the channel and starts the 15
     * second connect timeout. If creation throws, the error is logged, reported and rethrown as a
     * RuntimeException, so onCreate goes no further.
     */
    private void initRtcEngine() {
        Log.e("dbg", "RTC_init_time:" + TimeUtils.getInstance().getDateTime2());
        String appId = getString(R.string.agora_app_id);
        if (mRtcEngine == null) {
            Log.e("dbg", "mRtcEngine is null");
        } else {
            Log.e("dbg", "mRtcEngine is not null");
        }
        try {
            mRtcEngine = RtcEngine.create(this, appId, rtcEventHandler);
            Log.e("dbg", "RTC开始初始化");
            HttpClient2.getInstance().reportLog("102", "RTC开始初始化", roomId);
        } catch (Exception e) {
            Log.e("dbg", "RtC初始化错误：" + e.getMessage());
            HttpClient2.getInstance().reportLog("102", "RtC初始化错误：" + e.getMessage(), roomId);
            throw new RuntimeException("Check the error.");
        }

        // Preview starts before the join, so the local camera feed runs while the other side is
        // still connecting.
        mRtcEngine.enableVideo();
        mRtcEngine.startPreview();
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        mRtcEngine.enableWebSdkInteroperability(true);
        // A later step replaces this first log path with a timestamped one.
        mRtcEngine.setLogFile(Environment.getExternalStorageDirectory()
                + File.separator + getPackageName() + "/log/agora-rtc.log");
        // The resolution index comes from a per-role preference: anchors (userType "2") read
        // anchor_video_dimension, and everyone else reads user_video_dimension.
        int user;
        if (UserPrefs.getInstance().getString("userType", "1").equals("2")) {
            user = Integer.valueOf(PreferenceHelper.getInstance().getString("anchor_video_dimension", "0"));
            Log.e("dbg", "anchor");
        } else {
            user = Integer.valueOf(PreferenceHelper.getInstance().getString("user_video_dimension", "0"));
            Log.e("dbg", "user");
        }

        // Stored values 1 to 6 pick VIDEO_DIMENSIONS[value - 1]; 0 or anything above 6 falls back
        // to index 4. For example, "3" selects 960x540, and "0" or "9" selects 1280x720.
        if (user == 0 || user > 6) {
            videoDimension = VIDEO_DIMENSIONS[4];
        } else {
            videoDimension = VIDEO_DIMENSIONS[user - 1];
        }
        Log.e("dbg", "分辨率：" + videoDimension.width + "," + videoDimension.height);
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                videoDimension,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        ));
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        // The numeric RTC uid is the stored user_uid, so an empty or non-numeric value makes
        // Integer.parseInt throw here. The token argument is null, and channelId, taken from the
        // match data token, names the channel.
        int join_status = mRtcEngine.joinChannel(null, channelId, "AgoraWithBeauty", Integer.parseInt(uid));
        Log.e("dbg", "开始加入频道：" + join_status);
        Log.e("dbg", "RTC_joinRoomSuccess_time:" + TimeUtils.getInstance().getDateTime2());
        HttpClient2.getInstance().reportLog("103", "开始加入频道：：" + channelId + ",结果：" + join_status, roomId);
        // Any connection state other than 0 or 2 right after the join request is shown in a toast
        // together with its code.
        int connectionState = mRtcEngine.getConnectionState();
        if (connectionState != 0 && connectionState != 2) {
            Toast.makeText(LiveCallActivity.this, "当前网络异常：code(" + connectionState + ")", Toast.LENGTH_SHORT).show();
        }
        HttpClient2.getInstance().reportLog("4", mRtcEngine.getConnectionState() + "", roomId);

        // The timestamped path is saved under rtc_log_path and then set on the engine, replacing
        // the earlier path.
        String logName = "agora-log-" + TimeUtils.getInstance().getDateTime() + ".log";
        String logPath = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator + "log" + File.separator + logName;
        ToastUtils.showToast(getApplicationContext(), "对方正在加入，请耐心等待...");
        UserPrefs.getInstance().put("rtc_log_path", logPath);
        mRtcEngine.setLogFile(logPath);
        // The first status "1" heartbeat cancels this timeout. If none arrives within 15 seconds,
        // the page finishes.
        startConnectTimeout();
    }

    /**
     * Defaults to index 4, 1280x720. initRtcEngine overwrites it from preferences.
     */
    private VideoEncoderConfiguration.VideoDimensions videoDimension = LiveCallActivity.VIDEO_DIMENSIONS[4];
    /**
     * Order matters: initRtcEngine maps stored values 1 to 6 onto these six entries in this order.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_840x480,
            VideoEncoderConfiguration.VD_960x540,
            VideoEncoderConfiguration.VD_960x720,
            VideoEncoderConfiguration.VD_1280x720,
            VideoEncoderConfiguration.VD_1920x1080
    };

    /**
     * These callbacks arrive off the UI thread, so UI work is wrapped in runOnUiThread. The
     * callbacks that only log and report stay on the SDK thread.
     */
    IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            Log.e("dbg", "fristVideo:" + uid);
            // Only frames from the uid captured in onUserJoined reach onStatusChanged. A frame
            // callback that comes while remoteUid is still null is skipped.
            if (String.valueOf(uid).equals(remoteUid))
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("dbg", "声网回调-已接收首帧远端视频回调-远端用户加入频道成功：" + uid);
                        onStatusChanged(uid);
                        HttpClient2.getInstance().reportLog("107", "声网回调-已接收首帧远端视频回调-远端用户加入频道成功：" + uid, roomId);
                    }
                });
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Log.e("dbg", "声网回调-ERROR_CODE:" + err);
            HttpClient2.getInstance().reportLog("108", "声网回调-ERROR_CODE：" + err, roomId);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Log.e("dbg", "声网回调-加入成功:" + uid);
            HttpClient2.getInstance().reportLog("104", "声网回调-加入频道成功：" + uid, roomId);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);

            Log.e("dbg", "声网回调-重新加入成功:" + uid);
            HttpClient2.getInstance().reportLog("105", "声网回调-重新加入频道成功：" + uid, roomId);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.e("dbg", "声网回调-对方加入频道成功：" + uid);
            HttpClient2.getInstance().reportLog("106", "声网回调-对方加入频道成功：" + uid, roomId);
            super.onUserJoined(uid, elapsed);
            // Only the first remote uid is taken. It starts the joinRoom retry sequence and the
            // join analytics; later joins change nothing.
            if (TextUtils.isEmpty(remoteUid)) {
                remoteUid = String.valueOf(uid);
                postJoinRetry();
                reportJoinChannel(uid);
            }
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            super.onUserMuteVideo(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteVideoMuted(uid, muted);
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            super.onUserMuteAudio(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMicState(uid, muted);
                }
            });
        }
    };

    /**
     * 销毁Rtc Engine实例
     */
    private void destroyRtcEngine() {
        // The null check makes a second call do nothing.
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
            // The channel is left before the engine is destroyed. Both references are cleared so
            // neither is used after RtcEngine.destroy.
            mRtcEngine.leaveChannel();
            Log.e("dbg", "离开房间并释放RTC");
            HttpClient2.getInstance().reportLog("109", "离开房间并释放RTC", roomId);
            mRtcEngine = null;
            rtcEventHandler = null;
            RtcEngine.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeart(LiveHeartBean bean) {
        try {
            if (!hasJoinedRoom) {
                return;
            }
            String status = bean.getStatus();
            if ("2".equals(status)) {
                handleCallEnd(1, "");
            } else if ("1".equals(status)) {
                isLiveStarted = true;
                // 连接成功
                if (isFirstHeart) {
                    cancelConnectTimeout();
                    startCancelCountdown();
                    onCallConnected();
                    isFirstHeart = false;

                    // 第一个心跳表示连接成功
                    HttpClient2.getInstance().reportLog("6", "双方join_success", roomId);
                }
                // 更新通话时间
                if (!pageStop) {
                    // While the page is stopped the displayed call time is not refreshed, but the
                    // remaining time is still checked below.
                    totalTime = Integer.valueOf(bean.getTotal_time());
                    onCallTimeUpdate(totalTime);
                }
                surplusTime = Integer.valueOf(bean.getSurplus_time());
                // Example: a surplus of 0 closes the room through the API. A surplus of 250 is
                // within the 300 second threshold, so the warning is shown with 250. A surplus of
                // 301 calls startCallTimer.
                if (surplusTime <= 0) {
                    handleCallEnd(0, "");
                } else {
                    if (surplusTime <= REMAIN_TIME_REMINDER) {
                        showRemainWarning();
                        showRemainTime(surplusTime);
                    } else {
                        startCallTimer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        try {
            callNum = UserPrefs.getInstance().getString("call_num", "0");
            canCancel = getIntent().getBooleanExtra("canCancel", true);
            cancelCountdownSec = Integer.parseInt
                    (PreferenceHelper.getInstance().getString("live_close_time", "0"));
            matchSuccessInfo = (MatchSuccessInfo) getIntent().getSerializableExtra("matchInfo");


            isBuyWx = "1".equals(matchSuccessInfo.getData().getWx_buy());
            wxStatus = matchSuccessInfo.getData().getWx_status();
            wxCoin = matchSuccessInfo.getData().getWx_coin();
            // The match data token also serves as the RTC channel name.
            channelId = matchSuccessInfo.getData().getToken();
            roomId = matchSuccessInfo.getData().getRoomId();
            HttpClient2.getInstance().reportLog("101", "RTC_pre:channelName:" + channelId, roomId);
            Log.e("dbg", "RTC_token:" + channelId);
            Log.e("dbg", "RTC_roomId:" + roomId);
            mToUserType = matchSuccessInfo.getToUser().getUser_type();
            mFromUserTyper = matchSuccessInfo.getFromUser().getUser_type();
            mMatchToUid = matchSuccessInfo.getToUser().getUid();
            mFromUid = matchSuccessInfo.getFromUser().getUid();

            mToUserAvatarIcon = matchSuccessInfo.getToUser().getAvatar();
            mFromAvatarIcon = matchSuccessInfo.getFromUser().getAvatar();
            roomType = matchSuccessInfo.getData().getRoomType();
            userType = UserPrefs.getInstance().getString("userType", "1");
            // mCurrentUid ends up as the uid of whichever side has user type "2". If both do, the
            // from-user wins because it is assigned last.
            if ("2".equals(mToUserType)) {
                mCurrentUid = matchSuccessInfo.getToUser().getUid();
            }
            if ("2".equals(mFromUserTyper)) {
                mCurrentUid = matchSuccessInfo.getFromUser().getUid();
            }
            // For an anchor the peer is the from-user; for anyone else it is the to-user. toUid
            // below is taken from that peer.
            if ("2".equals(userType)) {
                matchUser = matchSuccessInfo.getFromUser();
            } else {
                matchUser = matchSuccessInfo.getToUser();
                LogUtil.debug("getBundleData()", callNum + "callNum");
                isNewUserMySelft = callNum.equals("0");
            }
            fromUser = matchSuccessInfo.getFromUser();
            toUid = matchUser.getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        initUserView(matchUser);
        if ("2".equals(userType)) {
            initAnchorView();
        } else {
            initCallerView();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only callers (userType "1") refresh the recharge package on each resume. The refresh
        // also updates the stored coin count.
        if ("1".equals(userType)) {
            loadChargePackage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyRtcEngine();
        cancelConnectTimeout();
        cancelCancelCountdown();
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        if (handler != null) {
            // Removing all callbacks also drops a JoinRetryTask that is waiting out its 2 second
            // delay, so no join request starts after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new OnlineStatusEvent());

    }

    public abstract void initAnchorView();

    public abstract void initCallerView();

    /**
     * 显示剩余时间
     *
     * @param seconds 剩余时间/秒
     */
    public abstract void showRemainTime(int seconds);

    /**
     * Empty by default. It is called on the UI thread when the remote user toggles their video.
     */
    public void onRemoteVideoMuted(int uid, boolean muted) {
    }

    /**
     * Shows a toast when the remote user mutes or unmutes the microphone. The uid argument is not
     * used to filter.
     */
    private void showMicState(int uid, boolean muted) {
        if (muted) {
            ToastUtils.showToast(getApplicationContext(), "对方关闭了麦克风");
        } else {
            ToastUtils.showToast(getApplicationContext(), "对方打开了麦克风");
        }
    }

    public abstract void initUserView(UserBaseBean user);

    public abstract void onCallTimeUpdate(int seconds);

    public abstract void showRemainWarning();

    public abstract void startCallTimer();

    /**
     * Empty hook that receives the measured height of a game dialog that was just shown.
     */
    public void adjustDialogMargin(int height) {
    }

    public abstract void setupCallView();

    /**
     * Empty hook, run on the UI thread when the first frame from remoteUid is decoded.
     */
    public void onStatusChanged(int uid) {
    }

    public CountDownTimer connectTimeOutTimer;
    private CountDownTimer cancelCountdown;
    public UserBaseBean matchUser;
    private MatchDialog quitDialog;
    /**
     * Set by the first status "1" heartbeat. finish uses it to decide whether an anchor is sent to
     * LiveRevenueActivity.
     */
    private boolean isLiveStarted;

    /**
     * One-shot 15 second timer with an empty tick. When it expires, it shows a toast and finishes
     * the page.
     */
    private void startConnectTimeout() {
        connectTimeOutTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                ToastUtils.showToast(getApplicationContext(), "等待超时");
                finish();
            }
        };
        connectTimeOutTimer.start();

    }

    private void startCancelCountdown() {
        // A countdown runs only when quitting is currently forbidden and a positive duration is
        // configured. Without a positive duration, quitting is allowed at once.
        if (canCancel) {
            return;
        }
        if (cancelCountdownSec <= 0) {
            canCancel = true;
            return;
        }
        // Example: live_close_time "10" gives a 10,000 ms timer ticking each second. Each tick
        // lowers cancelCountdownSec, so tryQuit reports a shrinking wait, and canCancel becomes
        // true when the timer ends.
        cancelCountdown = new CountDownTimer(cancelCountdownSec * 1000, 1000) {
            @Override
            public void onTick(long l) {
                cancelCountdownSec -= 1;
            }

            @Override
            public void onFinish() {
                canCancel = true;
            }
        };
        cancelCountdown.start();
    }

    /**
     * Nulling the field after cancel makes later calls, such as the one in onDestroy, do nothing.
     */
    private void cancelConnectTimeout() {
        if (connectTimeOutTimer != null) {
            connectTimeOutTimer.cancel();
            connectTimeOutTimer = null;
        }
    }

    private void cancelCancelCountdown() {
        if (cancelCountdown != null) {
            cancelCountdown.cancel();
            cancelCountdown = null;
        }
    }

    private JoinRetryTask joinRetryTask;

    /**
     * joinRetryTask is kept in a field so handleJoinFailure can repost the same task.
     */
    private void postJoinRetry() {
        joinRetryTask = new JoinRetryTask();
        handler.post(joinRetryTask);
    }

    /**
     * Counts attempts across the retry sequence. It is incremented before the check, so at most
     * three joinRoom calls are made.
     */
    private int joinRetryCount;
    /**
     * True once the joinRoom API returns code "0". It lets liveHeart act on heartbeats and makes
     * any leftover retry task do nothing.
     */
    private boolean hasJoinedRoom;

    private class JoinRetryTask implements Runnable {
        @Override
        public void run() {
            joinRetryCount++;
            // A task that runs after success, or after the third attempt, does nothing.
            if (!hasJoinedRoom && joinRetryCount <= 3) {
                joinRoom();
            }
        }
    }

    /**
     * Calls the joinRoom API with the room params. Code "0" marks the room joined, clears
     * is_applymatch, runs onRoomJoined on the UI thread and logs the join. A network failure or
     * any other code goes to handleJoinFailure.
     */
    private void joinRoom() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                handleJoinFailure("加入房间失败");
                HttpClient2.getInstance().reportLog("110", "自己接口加入房间失败1", roomId);
            }

            @Override
            public void onSuccess(Object msg) {
                BaseBean bean = new JsonParser().fromJson((String) msg, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    HttpClient2.getInstance().reportLog("110", "自己接口加入房间成功", roomId);
                    PreferenceHelper.getInstance().putBoolean("is_applymatch", false);


                    hasJoinedRoom = true;
                    RefreshRunnable r = new RefreshRunnable();
                    // runOnUiThread puts onRoomJoined on the UI thread, whatever thread this
                    // callback runs on.
                    runOnUiThread(r);

                    reportRoomJoined();
                } else {
                    HttpClient2.getInstance().reportLog("110", "自己接口加入房间失败2", roomId);
                    handleJoinFailure(bean.getMsg());
                }
            }
        }, "post", buildRoomParams(), "api/Room.Live/joinRoom");
    }

    /**
     * Trace: attempt 1 fails with the count at 1 and the task is reposted after 2000 ms, and
     * attempt 2 goes the same way. Attempt 3 fails with the count at 3, so the failure is
     * reported, the message shown and the page finished.
     */
    private void handleJoinFailure(String errorMessage) {
        if (joinRetryCount >= 3) {
            reportJoinFail();
            // 重试都失败了
            ToastUtils.showToast(getApplicationContext(), errorMessage);
            finish();
        } else {
            // 交给下次重试
            handler.postDelayed(joinRetryTask, 2000);
        }
    }

    private class RefreshRunnable implements Runnable {

        public RefreshRunnable() {
        }

        @Override
        public void run() {
            onRoomJoined();
        }
    }

    /**
     * Empty hook, run on the UI thread after the joinRoom API succeeds.
     */
    public void onRoomJoined() {
    }

    /**
     * Empty hook, called once on the first status "1" heartbeat.
     */
    public void onCallConnected() {
    }

    /**
     * Posts the close API call with close_type taken from isSelfClose. Success and failure both
     * end in the same toast and finish, so the page leaves even if the server call fails.
     */
    public void closeRoom() {
        showLoadingDialog();
        isClosing = true;
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();

                ToastUtils.showToast(getApplicationContext(), "通话结束");

                finish();
            }
        }, "post", buildRoomParams(), "api/Room.Live/close");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveClose(LiveCloseSocketBean bean) {
        if (!isClosing) {
            handleCallEnd(3, bean.getNote());
        }
    }

    private ConfirmDialog2 closeTipDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseTisp(LiveCloseTipsSocketBean bean) {
        showCloseTip(bean.getData().getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendRoomHeartFail(SendRoomHeartFailEvent event) {
        reportHeartFail();
    }

    private void showCloseTip(String msg) {
        closeTipDialog = new ConfirmDialog2(this, "", msg, false);
        closeTipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipDialog.dismiss();
            }
        });
        closeTipDialog.show();
    }

    /**
     * joinRoom and closeRoom share these params, so the join request also sends close_type, which
     * is "1" unless the quit dialog was confirmed.
     */
    private HashMap<String, String> buildRoomParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("close_type", isSelfClose ? "0" : "1");
        return params;
    }


    /**
     * 0 关闭房间，其他直接结束页面
     */
    private void handleCallEnd(int code, String msg) {
        // Does nothing while the page is stopped. Code 0 closes the room through the API; every
        // other code is passed on as 1, which finishes the page directly.
        if (pageStop) {
            return;
        }
        if (code == 0) {
            handleEndAction(code, msg);
        } else {
            handleEndAction(1, msg);
        }
    }

    /**
     * Code 0 goes through closeRoom, 1 finishes the page, and 2 shows msg in a toast and then
     * finishes. Any other code does nothing.
     */
    private void handleEndAction(int code, String msg) {
        if (code == 0) {
            closeRoom();
        } else if (code == 1) {
            finish();
        } else if (code == 2) {
            ToastUtils.showToast(getApplicationContext(), msg);
            finish();
        }

    }

    /**
     * 收到直播间礼物，播放礼物动画
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playGiftAnimation(GiftSocketBean msg) {
        Log.e("dbg", "收到直播间礼物");
        String is_integral = msg.getData().getIs_integral();
        if (TextUtils.isEmpty(is_integral)) return;
        if ("1".equals(is_integral)) {
            Log.e("dbg", "11111");
            if (integralGifts == null) return;
            for (GiftBean bean : integralGifts) {
                String giftId = String.valueOf(msg.getData().getGift_id());
                if (bean.getRequestId().equals(giftId)) {
                    Log.e("dbg", "直播间giftId:" + giftId);
                    if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(ActivityStack.getInstance().getValue("CTAG"))
                            || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(ActivityStack.getInstance().getValue("CTAG"))) {
                        bean.setRepeatNum(msg.getData().getRepeat_num());
                    }
                    giftUtil.startGiftAnimation(bean, fromUser);
                    return;
                }
            }
        } else {
            if (giftList == null) return;
            for (GiftBean bean : giftList) {
                String giftId = String.valueOf(msg.getData().getGift_id());
                if (bean.getRequestId().equals(giftId)) {
                    if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(ActivityStack.getInstance().getValue("CTAG"))
                            || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(ActivityStack.getInstance().getValue("CTAG"))) {
                        bean.setRepeatNum(msg.getData().getRepeat_num());
                    }
                    giftUtil.startGiftAnimation(bean, fromUser);
                    return;
                }
            }
        }
    }

    /**
     * The from-user of the match, who is credited as sender in every gift animation.
     */
    private UserBaseBean fromUser;
    public GiftListUtils giftUtil;
    private int gameDialogMargin;
    private int sendGameMargin;
    /**
     * Read from user_uid in onCreate. receiveGameSended compares it with the sender to skip games
     * we sent ourselves.
     */
    private String myUid;
    private List<GiftBean> integralGifts;

    /**
     * 加载积分礼物
     */
    public void loadIntegralGifts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object msg) {
                Log.e("dbg", "gift_Intergral_Pack_success:" + msg);
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> bean = parser.fromJson((String) msg, type);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean<GiftBean> listBean = bean.getData();
                    if (listBean != null) {
                        integralGifts = listBean.getList();
                    }
                }
            }

            @Override
            public void onFail(Object msg) {

            }
        }, "get", params, "api/Room.Gift/integralGiftList");
    }

    private List<GiftBean> giftList;

    /**
     * 加载礼物
     */
    public void loadGiftList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object msg) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> bean = parser.fromJson((String) msg, type);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean<GiftBean> listBean = bean.getData();
                    if (listBean != null) {
                        giftList = listBean.getList();
                    }
                }
            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", params, "api/Room.gift/lists_new");
    }

    /**
     * 动态礼物下载解压成功事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadAndExtractSuccess(BaseBean event) {
        if ("0".equals(event.getCode()) && event.getMsg() != null) {
            String data = event.getMsg();
            for (GiftBean bean : giftUtil.getGiftList()) {
                if (data.equals(bean.getGiftData())) {
                    bean.setFilesFold(FileUtil.getFileFoldByDownloadUrl(bean.getRequestId(),
                            data));
                    bean.setZipFile(FileUtil.getZipFileByDownloadUrl(bean.getRequestId(), data));
                    return;
                }
            }
        }
    }

    /**
     * 礼物弹窗关闭
     */
    public void onGiftDialogDismiss() {
    }

    /**
     * Routes GiftListUtils callbacks: a dismissed gift panel goes to onGiftDialogDismiss, and a
     * charge request goes to showCharge.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            onGiftDialogDismiss();
        }

        @Override
        public void charge() {
            showCharge();
        }
    };

    /**
     * 游戏弹窗关闭
     */
    public void onSendGameDismiss() {
    }

    /**
     * 收到对方发送的游戏
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGameSended(SendGameSocketBean msg) {
        // Games sent by ourselves are ignored. The incoming-game dialog is built once and reused,
        // with new game data set on each event.
        String uid = msg.getFromUser().getUid();
        if (!myUid.equals(uid)) {
            if (sendGameDialog == null) {
                sendGameDialog = new SendGameDialog(this, matchUser.getAvatar());
                sendGameDialog.setUserType(userType);
                sendGameDialog.setOnGameActionListener(new SendGameDialog.OnGameActionListener() {
                    @Override
                    public void onAgree(SendGameBean bean) {
                        agreeGame(bean);
                    }

                    @Override
                    public void onRefuse(SendGameBean bean) {
                        refuseGame(bean);
                    }
                });
                sendGameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onSendGameDismiss();
                    }
                });
            }
            sendGameDialog.setGameData(msg.getData());
            // An open game picker is dismissed first, with the flag cleared so its dismiss
            // listener skips onSendGameDismiss. The new dialog is then shown, and its measured
            // height goes to adjustDialogMargin.
            if (gameDialog != null && gameDialog.isShowing()) {
                isUpdateButtomMarginByDismiss = false;
                gameDialog.dismiss();
            }
            sendGameDialog.show();
            sendGameMargin = measureDialogHeight(sendGameDialog);
            if (sendGameMargin > 0) {
                adjustDialogMargin(sendGameMargin);
            }
        }
    }

    @Override
    public void onBackPressed() {
        tryQuit();
    }

    /**
     * While canCancel is false, the toast includes the current cancelCountdownSec as the wait.
     */
    public void tryQuit() {
        if (canCancel) {
            showQuitDialog();
        } else {
            ToastUtils.showToast(getApplicationContext(), "请在" + cancelCountdownSec + "秒后重试！");
        }
    }

    /**
     * The dialog is built once. Confirming sets isSelfClose before closeRoom, so the close request
     * carries close_type "0".
     */
    public void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = new MatchDialog(this, getString(R.string.quit_current_call_confirm_message), true);
            quitDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitDialog.dismiss();
                    isSelfClose = true;
                    closeRoom();
                }
            });
        }
        quitDialog.show();
    }

    /**
     * Join analytics are sent only for roomType "0", but hasJoined is set for every room type.
     */
    private void reportJoinChannel(int uid) {
        if (String.valueOf(0).equals(roomType)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", myUid);
            params.put("roomId", roomId);
            params.put("channelId", channelId);
            if (isRejoining) {
                MobclickAgent.onEvent(this, "rejoin_channel_success", params);
            }
            HttpClient2.getInstance().reportStep("9", roomId);
            MobclickAgent.onEvent(this, "join_channel_success", params);
        }
        hasJoined = true;
    }

    private boolean hasJoined;

    private void reportRoomJoined() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", myUid);
        params.put("roomId", roomId);
        params.put("channelId", channelId);
        HttpClient2.getInstance().reportLog("6", "接口回调-加入成功", roomId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_success", params);
    }

    private void reportHeartFail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", myUid);
        params.put("roomId", roomId);
        params.put("channelId", channelId);
        MobclickAgent.onEvent(getApplicationContext(), "send_room_heart_fail", params);
    }

    /**
     * Called once the third join attempt has failed, before the page finishes.
     */
    private void reportJoinFail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", myUid);
        params.put("roomId", roomId);
        params.put("channelId", channelId);
        HttpClient2.getInstance().reportLog("13", params.toString(), roomId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_fail", params);
    }

    private RechargeDialog chargeDialog;
    private ChargePackageBean chargePackage;

    /**
     * With the package cached, the dialog opens at once and is created on first use. Otherwise
     * pendingCharge stays set, and loadChargePackage opens the dialog when the package arrives.
     */
    public void showCharge() {
        pendingCharge = true;
        if (chargePackage == null) {
            loadChargePackage();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new RechargeDialog(this, chargePackage);
            }
            chargeDialog.show();
            pendingCharge = false;
        }
    }

    /**
     * Requests up to 20 packages. A code "0" reply caches the package, stores its coin value as
     * coinNum and refreshes giftUtil's coin display. It opens the recharge dialog only if
     * showCharge is waiting, no dialog exists yet and the activity is not finishing.
     */
    private void loadChargePackage() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> bean = parser.fromJson((String) msg, type);
                if ("0".equals(bean.getCode())) {
                    chargePackage = bean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    if (giftUtil != null) {
                        giftUtil.updateColdNum();
                    }
                    if (!isFinishing() && pendingCharge && chargeDialog == null) {
                        chargeDialog = new RechargeDialog(LiveCallActivity.this, chargePackage);
                        chargeDialog.show();
                        pendingCharge = false;
                    }
                }
            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    private boolean finishCalled;

    /**
     * Guarded by finishCalled, so only the first call does the work: it plays the hang-up sound
     * and closes the live heartbeat for roomId. For an anchor whose call got past the first
     * heartbeat, it also opens LiveRevenueActivity with roomId and toUid and no transition
     * animation. Later calls from timers, socket events or dialogs do nothing.
     */
    @Override
    public void finish() {
        if (!finishCalled) {
            finishCalled = true;

            CallRingtoneUtils.getInstance().playHangUp();
            RxWebSocketUtils.getInstance().closeLiveHeart(roomId);

            if (isLiveStarted && "2".equals(userType)) {
                Intent intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("toUid", toUid);
                intent.setClass(this, LiveRevenueActivity.class);
                startActivity(intent);

                overridePendingTransition(0, 0);
            }

            super.finish();
        }
    }

    private WxUnlockDialog wxUnlockDialog;

    /**
     * The dialog is created once, with the peer avatar URL plus a resize query and the wxCoin
     * price from the match. Only the note changes on later calls.
     */
    public void showWxDialog(String note) {
        if (wxUnlockDialog == null) {
            wxUnlockDialog = new WxUnlockDialog(this,
                    matchUser.getAvatar() + "?x-oss-process=image/resize,h_150", wxCoin);
            wxUnlockDialog.setOnUnlockListener(new WxUnlockDialog.OnUnlockListener() {
                @Override
                public void onUnlock() {
                    unlockWechat();
                }
            });
        }
        wxUnlockDialog.setNote(note);
        wxUnlockDialog.show();
    }

    /**
     * Asks the server to send our wx to toUid. The reply only produces a toast.
     */
    public void recommendWechat() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> bean = parser.fromJson((String) msg, type);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送微信成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", map, "api/Room.Live/recommendWx");
    }

    /**
     * Puts the dialog into its unlocking state first. A code "0" reply shows the returned wx. A
     * network failure or any other code resets the dialog, and a non-zero code also shows the
     * server message.
     */
    private void unlockWechat() {
        showLoadingDialog();
        wxUnlockDialog.showUnlocking();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                wxUnlockDialog.onUnlockFailed();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> bean = parser.fromJson((String) msg, type);
                if ("0".equals(bean.getCode())) {
                    String wx = bean.getData().getWx();
                    wxUnlockDialog.showWechat(wx);
                } else {
                    wxUnlockDialog.onUnlockFailed();
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", buildUnlockParams(), "api/User.Wx/unlock");
    }

    private HashMap<String, String> buildUnlockParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    private GameDialog gameDialog;
    private SendGameDialog sendGameDialog;
    private List<GameBean> gameList;
    private List<GameBean> gameListSecond;

    /**
     * 加载游戏列表
     *
     * @param type 列表类型（0 或 1）
     */
    private void loadGameList(final String type) {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type listType = new TypeToken<BaseListBean<GameBean>>() {
                }.getType();
                BaseListBean<GameBean> bean = parser.fromJson((String) msg, listType);
                if ("0".equals(bean.getCode())) {
                    gameList = bean.getData().getList();
                    if (gameList != null && !gameList.isEmpty()) {
                        gameList.get(0).setSelect(true);
                        if ("0".equals(type)) {
                            gameDialog.setGameList(gameList);
                            gameDialog.show();
                            gameDialogMargin = measureDialogHeight(gameDialog);
                            if (gameDialogMargin > 0) {
                                adjustDialogMargin(gameDialogMargin);
                            }
                        } else if ("1".equals(type)) {
                            gameListSecond = bean.getData().getList();
                            gameDialog.setSecondGameList(gameList);
                        }

                    }
                }
            }
        }, "post", buildGameListParams(type), "api/Room.Game/lists");
    }

    private HashMap<String, String> buildGameListParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");

        params.put("type", type);
        return params;
    }

    /**
     * Builds the dialog and its listeners once. If both lists are already loaded, the dialog shows
     * at once; otherwise both are fetched, and the type "0" reply shows it. A failed type "1"
     * request leaves gameListSecond null, so the next open fetches both lists again.
     */
    public void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameDialog(this);
            gameDialog.setOnSendGameListener(new GameDialog.OnSendGameListener() {
                @Override
                public void onSendGame(String gameId) {
                    sendGame(gameId);
                }
            });
            gameDialog.setUserType(userType);
            gameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isUpdateButtomMarginByDismiss) {
                        onSendGameDismiss();
                    }
                }
            });
        }
        if (gameList != null && gameListSecond != null) {
            gameDialog.show();
            gameDialogMargin = measureDialogHeight(gameDialog);
            if (gameDialogMargin > 0) {
                adjustDialogMargin(gameDialogMargin);
            }
        } else {
            loadGameList("0");
            loadGameList("1");
        }
        // Resetting the flag here means a normal dismiss of the picker calls onSendGameDismiss
        // again.
        isUpdateButtomMarginByDismiss = true;
    }

    /**
     * Sends the chosen game to toUid in this room. The reply only produces a success or error
     * toast.
     */
    private void sendGame(String gameId) {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                BaseBean bean = new JsonParser().fromJson((String) msg, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", buildSendGameParams(gameId), "api/Room.Game/send");
    }

    private HashMap<String, String> buildSendGameParams(String gameId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("room_id", roomId);
        map.put("to_uid", toUid);
        return map;
    }

    /**
     * Accepting a received game only reports server errors; nothing is shown on success.
     */
    private void agreeGame(SendGameBean bean) {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("log_id", bean.getLog_id());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                BaseBean bean = new JsonParser().fromJson((String) msg, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", map, "api/Room.Game/agree");
    }

    /**
     * Refusing mirrors agreeGame, with the same log_id and the same error-only toast.
     */
    private void refuseGame(SendGameBean bean) {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("log_id", bean.getLog_id());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                BaseBean bean = new JsonParser().fromJson((String) msg, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", map, "api/Room.Game/refuse");
    }

    /**
     * Measures the shown dialog's decor view with unspecified width and height, which gives its
     * natural size, and returns the height. Callers pass the height on only when it is positive.
     */
    private int measureDialogHeight(Dialog dialog) {
        View decorView = dialog.getWindow().getDecorView();
        decorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return decorView.getMeasuredHeight();
    }
}
