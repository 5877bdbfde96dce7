/*
 * Runs the home screen: a bottom TabRadioGroup whose checked tab picks the fragment shown in the
 * content container, and the checked tab is drawn wider than the rest. onCreate and initData send
 * HTTP requests whose callbacks fill three badges, the red pack and first charge banner, saved
 * config and user info. EventBus subscribers handle socket and in-app events: incoming and
 * accepted calls, chat messages turned into local notifications, and String tags that switch tabs
 * or reset the socket. Notifications carry a broadcast PendingIntent with this instance's token,
 * which NotificationReceiver checks. initView sets userType, and onCreate's later steps, onResume
 * and onPause all read it.
 */
package app.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.BannerClickListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BannerHomeViewHolder;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.CallCancelBean;
import com.norbetor.ie.bean.CallSystemBean;
import com.norbetor.ie.bean.EventBusBean;
import com.norbetor.ie.bean.FreeExperienceCouponBean;
import com.norbetor.ie.bean.LiveCallBaseBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.MatchingCallEvent;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.NotificationBean;
import com.norbetor.ie.bean.ReadPckBean;
import com.norbetor.ie.bean.RedPackBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UnReadMsgCount;
import com.norbetor.ie.bean.UnReadMsgUpdateEvent;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.WeekStarBean;
import com.norbetor.ie.bean.socket_bean.LotteryBean;
import com.norbetor.ie.bean.socket_bean.RecommendBean;
import com.norbetor.ie.fragment.EntertainmentFragment;
import com.norbetor.ie.fragment.MatchFragment;
import com.norbetor.ie.fragment.MessageListV2Fragment;
import com.norbetor.ie.fragment.MineFragment;
import com.norbetor.ie.fragment.NearbyClass2Fragment;
import com.norbetor.ie.fragment.NearbyUserV2Fragment;
import com.norbetor.ie.socket.RxWebSocketUtils;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.NotificationHelper;
import com.norbetor.ie.utils.PushCallUtils;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.ms.banner.Banner;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import swb.ig.AppContext;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.ConfirmDialog;
import app.social.dialog.TabRadioGroup;
import app.dialog.UpdateDialog;

public class MainActivity extends BaseActivity implements PicAndVideoUtils.MultiCallBack {

    /**
     * Uses the same form as the screen tags compared in receivedUserLiveCall and
     * handleIncomingCall. handleIncomingCall treats "MainActivity0" as the home screen and then
     * routes by currentFragmentName.
     */
    public String CTAG = "MainActivity0";

    /**
     * Built by initRotateAnimation only in the userType "1" branch of onCreate, so it stays null
     * for other user types.
     */
    public RotateAnimation rotateAnimation;

    /**
     * Drives the floating rewards of one red pack rain in showRedPackRain, ticking about every 600
     * ms. It is cancelled in its own onFinish.
     */
    CountDownTimer redPackRainTimer;

    /**
     * Shared Timer for recommendVideoMessage tasks, which run on its background thread. onDestroy
     * cancels it and sets it to null. scheduleGiftLoad uses its own local Timer instead.
     */
    private Timer timer = new Timer();
    /**
     * Banner page types: 0 for red pack, 1 for first charge. updateBannerVisibility rebuilds the
     * list and hands it to the banner, and the banner click listener reads the value at the
     * clicked position.
     */
    private ArrayList<Integer> bannerTypes = new ArrayList<>();

    /**
     * Time of the last back press that showed the hint toast. exitOnDoubleBack compares it with a
     * 2000 ms window.
     */
    private long lastBackPressTime = 0;
    private NotificationReceiver notificationReceiver;
    public ScaleAnimation scaleAnimation;

    /**
     * Holds one NotificationBean per sender uid with a running message count.
     * createLocalNotification adds or increments entries. NotificationReceiver removes a sender's
     * entry when that notification is tapped, so the sender's count starts again at 1.
     */
    private List<NotificationBean> pendingNotifications = new ArrayList<>();
    /**
     * Three badges built in onCreate. homeBadge on redDot and redDotTwoBadge on redDotTwo both
     * show the unread message total from requestUnreadCount. matchBadge on redDotMatch shows the
     * coupon total from requestCouponCount.
     */
    private Badge homeBadge;
    private Badge redDotTwoBadge;
    private Badge matchBadge;

    /**
     * Created while the activity is constructed on the main thread, so everything it runs executes
     * there. It carries the novice prompt, the delayed socket re-register, the red pack dismiss
     * and MatchRoomRunnable. onDestroy clears everything queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Position in the novice delay list for the next scheduling step. novicePopRunnable wraps it
     * back to 1 after the end of the list.
     */
    private int novicePopIndex = 0;
    /**
     * Delay for recommended-video screens. Math.random() * 6 + 10 lies in [10, 16) and the int
     * cast truncates, so the delay is a whole number from 10 to 15 seconds, fixed for this
     * activity's life.
     */
    private int randomDelaySeconds;
    private GiftListUtils giftListUtils;

    /**
     * fragmentTransaction is reassigned on every switchFragment and initFragments call and carries
     * nothing from one switch to the next.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Tab fragments are created lazily on first selection, except the start fragment made in
     * initFragments. They are then kept and only hidden or shown, so each keeps its state across
     * tab switches.
     */
    private MatchFragment matchFragment;
    private NearbyUserV2Fragment nearbyUserFragment;           // 附近
    private MessageListV2Fragment messageListFragment;
    private EntertainmentFragment entertainmentFragment;
    private NearbyClass2Fragment nearbyClassFragment;
    private MineFragment mineFragment;
    /**
     * switchFragment does nothing while this is null, so initFragments must set it before any tab
     * change.
     */
    private BaseFragment currentFragment;     // 当前显示的Fragment
    /**
     * Read in initView with default "1". Value "1" gets the red pack, first charge and coupon
     * features and NearbyUserV2Fragment as the home tab. Other values get NearbyClass2Fragment.
     * chatMessage acts only for "2".
     */
    private String userType;

    private UpdateDialog updateDialog;

    /**
     * Reschedules itself from the saved novice_pop_list of second counts, then shows the novice
     * notification when guide_status is "0". The loop picks the entry at novicePopIndex. Once the
     * index passes the end, it takes entry 0 and sets the index to 1, so the list repeats. With
     * ["5","30"]: the first run waits 5 s and sets the index to 1, the next waits 30 s and sets it
     * to 2, the next wraps to 5 s and index 1. A non-numeric entry makes parseInt throw.
     */
    private Runnable novicePopRunnable = new Runnable() { // 新手引导提示通知
        @Override
        public void run() {
            List<String> noviceList = PreferenceHelper.getInstance().getList("novice_pop_list", String.class);
            if (noviceList != null && noviceList.size() > 0) {
                for (int i = 0; i < noviceList.size(); i++) {
                    if (novicePopIndex < noviceList.size()) {
                        if (i == novicePopIndex) {
                            handler.postDelayed(this, Integer.parseInt(noviceList.get(i)) * 1000);
                            novicePopIndex++;
                            break;
                        }
                    } else {
                        handler.postDelayed(this, Integer.parseInt(noviceList.get(i)) * 1000);
                        novicePopIndex = 1;
                        break;
                    }
                }
                // The next delay is already posted above, so the cycle keeps going whatever
                // guide_status is; only the notification is skipped.
                if (UserPrefs.getInstance().getString("guide_status", "1").equals("0")) {
                    showNoviceNotification();
                }
            } else {
                // With a null or empty list the cycle stops. removeCallbacksAndMessages(null) also
                // drops every other pending job on this handler, such as a socket re-register or a
                // red pack dismiss.
                if (handler != null) {
                    handler.removeCallbacks(novicePopRunnable);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };


    /**
     * initFragments paints this view white.
     */
    @BindView(R.id.bottom_bg_view)
    View bottom_bg_view;

    /**
     * Fragment容器
     */
    @BindView(com.ms.banner.R.id.content)
    FrameLayout content;

    /**
     * 底部Radio按钮
     */
    @BindView(R.id.bottom_rg)
    TabRadioGroup radioGroup;

    /**
     * initView widens this tab at start to match the home fragment that initFragments shows first.
     */
    @BindView(R.id.tongcheng_rb)
    RadioButton rbTongcheng;

    @BindView(R.id.match_rb)
    RadioButton rbMatch;

    @BindView(R.id.message_rb)
    RadioButton rbMessage;

    @BindView(R.id.my_rb)
    RadioButton rbMy;

    /*娱乐*/
    @BindView(R.id.entertainment_rb)
    RadioButton rbEntertainment;

    /**
     * These layouts wrap the match and message tabs. checkedChangeListener resizes their
     * TabRadioGroup.LayoutParams instead of the radio buttons'. requestUnreadCount and
     * lastAvatarOnClick swap messageCheckLayout with rl_last_avatar.
     */
    @BindView(R.id.match_check_layout)
    RelativeLayout matchCheckLayout;

    @BindView(R.id.message_check_layout)
    RelativeLayout messageCheckLayout;

    /**
     * 消息小红点
     */
    @BindView(R.id.red_dot)
    View redDot;

    /**
     * 发现界面小点点
     */
    @BindView(R.id.match_dot)
    View redDotMatch;

    /**
     * 消息界面小点点
     */
    @BindView(R.id.red_dot_two)
    View redDotTwo;

    /**
     * Avatar of the latest unread chat. rl_last_avatar takes the message tab's place while it
     * shows, and tapping it brings the tab back.
     */
    @BindView(R.id.img_msg_count_avatar)
    CircleImageView img_msg_count_avatar;

    @BindView(R.id.rl_last_avatar)
    RelativeLayout rl_last_avatar;

    /**
     * Holds red pack (type 0) and first charge (type 1) pages, filled by updateBannerVisibility.
     * For userType "1", autoplay runs between onResume and onPause.
     */
    @BindView(R.id.red_charge_banner)
    Banner red_charge_banner;

    @BindView(R.id.guide_page_game)
    ViewStub guidePageGame;

    @BindView(R.id.rl_content_main)
    RelativeLayout rl_content_main;

    /**
     * Builds the banner pages. Its tv_recharge_time, tv_redpack_time and img_redpack may still be
     * null when a timer or callback fires, which is why each use checks them first.
     */
    private BannerHomeViewHolder bannerHolder;
    private String bigPicture;

    /**
     * Home fragment key that handleIncomingCall matches by contains against class_name entries.
     * checkedChangeListener updates it, and the home tab sets "NearbyUserFragment" even when
     * NearbyClass2Fragment is the one shown.
     */
    private String currentFragmentName = "NearbyUserFragment";
    private RedPackBean redPackBean;
    private String mediaPath;
    /**
     * hasRedPack and hasFirstCharge decide which pages updateBannerVisibility puts on the banner.
     */
    private boolean hasRedPack = false;
    private boolean hasPendingBanner = false;
    private boolean hasFirstCharge = false;
    /**
     * rechargeCountdownTimer is created once per activity and then restarts itself.
     * redPackCountdownTimer is replaced on every startRedPackCountdown call. onDestroy cancels
     * both.
     */
    private CountDownTimer rechargeCountdownTimer;
    private CountDownTimer redPackCountdownTimer;

    /**
     * The user's own uid, read once in onCreate. It tells caller from callee in
     * receivedUserLiveCall and lets createLocalNotification skip the user's own messages.
     */
    private String userUid;

    private NotificationHelper notificationHelper;

    /**
     * Random per activity instance and put into every broadcast intent built by
     * createBroadcastIntent. NotificationReceiver ignores intents carrying any other token.
     * Notifications built by an earlier MainActivity instance therefore do nothing once a new
     * instance runs.
     */
    private final String notificationToken = UUID.randomUUID().toString();

    /**
     * Both actions go to one receiver instance, which onDestroy unregisters. onCreate calls this
     * early, before any notification from createPendingIntent can be tapped.
     */
    private void registerMessageReceivers() {
        notificationReceiver = new NotificationReceiver();

        registerReceiver(notificationReceiver, new IntentFilter(NotificationReceiver.MY_ACTION_VIEW));
        registerReceiver(notificationReceiver, new IntentFilter(NotificationReceiver.MY_ACTION_MATCH));
    }

    /**
     * Handles taps on this activity's notifications, which arrive as broadcasts from
     * createPendingIntent. The view action opens a chat with the sender. The match action reopens
     * this activity on the match tab.
     */
    private class NotificationReceiver extends BroadcastReceiver {
        public final static String MY_ACTION_VIEW = "com.norbetor.ie.myreceiver";
        public final static String MY_ACTION_MATCH = "com.norbetor.ie.mymatch";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("onReceive()", intent.getAction() + "=intent.getAction() ");
            // A missing token extra gives null, and null fails this check just like another
            // instance's token.
            if (!TextUtils.equals(notificationToken, intent.getStringExtra("notification_token"))) {
                return;
            }
            if (intent.getAction() == MY_ACTION_VIEW) {
                NotificationBean notificationBean = (NotificationBean) intent.getSerializableExtra("notification");
                // Drops the sender's cached count so their next message starts at 1 again. The
                // break right after remove stops the for-each before its iterator sees the changed
                // list, which would otherwise throw ConcurrentModificationException.
                if (pendingNotifications != null && !pendingNotifications.isEmpty()) {
                    for (NotificationBean cacheNotification : pendingNotifications) {
                        if (cacheNotification.getUid().equals(notificationBean.getUid())) {
                            pendingNotifications.remove(cacheNotification);
                            break;
                        }
                    }
                }
                // A "custom_faq" message only clears the cache and opens nothing. If the sender is
                // the customer service uid from preferences, CustomeChatActivity opens. Any other
                // sender opens FriendChatActivity2, with the notification's message count passed
                // as unread_count.
                if (!notificationBean.getMsgType().equals("custom_faq")) {
                    String customeService = PreferenceHelper.getInstance().getString("customeService", "");
                    Intent intentChat;
                    if (TextUtils.equals(notificationBean.getUid(), customeService)) {
                        intentChat = new Intent(MainActivity.this, CustomeChatActivity.class);
                    } else {
                        intentChat = new Intent(MainActivity.this, FriendChatActivity2.class);
                    }

                    intentChat.putExtra("toUid", notificationBean.getUid());
                    intentChat.putExtra("to_nickname", notificationBean.getNickName());
                    intentChat.putExtra("unread_count", notificationBean.getNotificationNum());
                    startActivity(intentChat);
                }
            }

            // Sent by showNoviceNotification. Checking match_rb fires checkedChangeListener, which
            // switches to MatchFragment. The posted "ineten_tag" string reaches every String
            // subscriber in this class, and none of them acts on it.
            if (intent.getAction() == MY_ACTION_MATCH) {
                Intent customerActivity = new Intent(MainActivity.this, MainActivity.class);
                startActivity(customerActivity);
                ((RadioButton) radioGroup.findViewById(R.id.match_rb)).setChecked(true);
                EventBus.getDefault().post("ineten_tag");
            }
        }
    }

    /**
     * Runs on every return to the screen, so userType "1" refetches first charge and coupon data
     * each time. startRechargeCountdown's null check stops repeated first charge replies from
     * starting a second timer. Autoplay resumes only when the banner is already visible, undoing
     * onPause's stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (userType.equals("1")) {
            if (red_charge_banner != null && red_charge_banner.getVisibility() == View.VISIBLE) {
                red_charge_banner.startAutoPlay();
            }
            requestFirstCharge();
            requestCouponCount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because the banner click listener and the red pack callbacks set up below
        // use it.
        redPackDialog = new ConfirmDialog(this);
        ActivityState.notificationTag = "deault_tag";
        registerMessageReceivers();
        // Read before the socket is registered below. Call and message handlers compare incoming
        // uids with it.
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        PreferenceHelper.getInstance().putBoolean("is_fakeinvite", true);

        MobclickAgent.onProfileSignIn(userUid);

        // 注册websocket
        RxWebSocketUtils.getInstance().register(MainActivity.this);
        // 礼物
        giftListUtils = new GiftListUtils();
        // Without saved config, the config is fetched and the update check runs inside that
        // callback. With saved config, the check runs now. Review mode skips the update dialog on
        // both paths.
        boolean hasSaveConfigInfo = PreferenceHelper.getInstance().getBoolean("hasSaveConfigInfo", false);
        if (!hasSaveConfigInfo) {
            requestSystemConfig(this);
        } else {
            // 审核模式下，不再弹出更新提示
            if (!ReviewModeUtils.isReviewMode()) {
                checkVersionUpdate();
            }
        }

        // 给含有红点标记的View添加小红点
        homeBadge = new QBadgeView(this)
                .bindTarget(redDot)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10, true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#FF3523"))
                .stroke(ContextCompat.getColor(this, R.color.color_ffffff), 1.5F, true);

        // All three badges share one style: 10 sp text at the top start of their dot view, 3
        // padding, no shadow, and a red fill with a 1.5 white stroke.
        redDotTwoBadge = new QBadgeView(this)
                .bindTarget(redDotTwo)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10, true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#FF3523"))
                .stroke(ContextCompat.getColor(this, R.color.color_ffffff), 1.5F, true);

        matchBadge = new QBadgeView(this)
                .bindTarget(redDotMatch)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10, true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#FF3523"))
                .stroke(ContextCompat.getColor(this, R.color.color_ffffff), 1.5F, true);

        // All badges start hidden. requestUnreadCount and requestCouponCount show them once counts
        // arrive.
        redPackTwoBadgeHide();

        // 生成10到15之间的随机秒数
        randomDelaySeconds = (int) (Math.random() * 6 + 10);
        // Resets the flags that createLocalNotification checks, so a true value left in
        // preferences from earlier does not suppress chat notifications.
        PreferenceHelper.getInstance().putBoolean("isMessageChatRunning", false);
        PreferenceHelper.getInstance().putBoolean("isVideoLiveRunning", false);
        PreferenceHelper.getInstance().putString("user_unregister", "2");

        bannerHolder = new BannerHomeViewHolder(this);

        // Each page entry is a bannerTypes value. 0 opens the red pack dialog, but only once
        // redPackBean has loaded. Any other value opens the first charge dialog unless
        // redPackDialog is already showing something.
        red_charge_banner.setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerClick(List list, int position) {
                int bannerType = (int) list.get(position);
                if (bannerType == 0) {
                    if (redPackBean != null) {
                        redPackDialog.showRedPack(redPackBean, (list1, container) -> showRedPackRain(list1, container));
                    }
                } else {
                    if (!redPackDialog.isDialogShowing()) {
                        redPackDialog.showFirstCharge();
                    }
                }
            }

            // Forwards to the activity's method. Inside this anonymous class the unqualified name
            // in the lambda resolves to this method first, since Java searches the innermost class
            // that declares that name.
            private void showRedPackRain(List list, RelativeLayout container) {
                MainActivity.this.showRedPackRain(list, container);
            }
        });

        requestUserInfo();
        // Red pack data, the scale animation and the rotate animation are set up only for userType
        // "1", so scaleAnimation and rotateAnimation stay null for other users.
        if (userType.equals("1")) {
            initScaleAnimation();
            requestRedPackInfo();
            initRotateAnimation();
            HttpClient2.getInstance().reportEvent("monthlyShow");
        }
        HttpClient2.getInstance().reportEvent("nearby");

        // 延迟加载礼物
        scheduleGiftLoad();
    }

    private void redPackTwoBadgeHide() {
        redDotTwoBadge.hide(false);
        homeBadge.hide(false);
        matchBadge.hide(false);
    }

    // 延迟加载礼物，延迟秒数默认10秒
    public void scheduleGiftLoad() {
        // The delay is stored as a string in seconds. A non-numeric value makes Integer.valueOf
        // throw NumberFormatException on the main thread during onCreate.
        int gift_doneload_delay = Integer.valueOf(PreferenceHelper.getInstance().getString("gift_doneload_delay", "10"));

        // This local Timer shadows the timer field, so onDestroy does not cancel it. The task
        // cancels it after its single run, which ends the Timer's thread. getGiftListFromServer is
        // therefore called off the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (giftListUtils != null) {
                    giftListUtils.getGiftListFromServer();
                }
                timer.cancel();
            }
        }, gift_doneload_delay * 1000);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();

    }

    /*新注册用户，首冲倒计时，时长取自首冲接口的first_charge_time*/
    public void startRechargeCountdown(String TimeStr) {
        // Only the first call creates and starts the timer. Later calls, such as those from each
        // onResume's first charge reply, are ignored even when TimeStr differs. "3600" gives a
        // 3,600,000 ms countdown that ticks each second.
        if (rechargeCountdownTimer == null) {
            rechargeCountdownTimer = new CountDownTimer(Integer.valueOf(TimeStr) * 1000, 1000) {
                @Override
                public void onTick(long time) {
                    if (bannerHolder.tv_recharge_time != null) {
                        bannerHolder.tv_recharge_time.setText(TimeUtils.formattime(time));
                    } else {
                        Log.e("dbg", "recharge_time is Empty");
                    }

                    // Shares the remaining time through TimeUtils in milliseconds, while
                    // redpack_coutTime is kept in seconds.
                    TimeUtils.signIn_coutTime = time;
                }

                @Override
                public void onFinish() {
                    // Restarting the same timer makes the countdown repeat with its original
                    // length for as long as the activity lives. A zero length is not restarted.
                    if (Integer.valueOf(TimeStr) > 0) {
                        rechargeCountdownTimer.start();
                    }
                }
            };
            rechargeCountdownTimer.start();
        }

    }

    /*红包雨活动，开启倒计时*/
    public void startRedPackCountdown(long seconds) {
        // Builds a new timer on every call. Each tick writes the remaining time to the banner
        // label and stores whole seconds in TimeUtils.redpack_coutTime; with 59,400 ms left it
        // stores 59.
        redPackCountdownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { // 每秒调用一次
                if (bannerHolder.tv_redpack_time != null) {
                    bannerHolder.tv_redpack_time.setText(TimeUtils.formattime(millisUntilFinished));
                }

                TimeUtils.redpack_coutTime = millisUntilFinished / (long) 1000;
            }

            @Override
            public void onFinish() {
                // Setting zero here is what lets the my_rb tab offer the red pack dialog.
                TimeUtils.redpack_coutTime = (long) 0;
                if (bannerHolder.tv_redpack_time != null) {
                    bannerHolder.tv_redpack_time.setVisibility(View.GONE);
                }
                if (bannerHolder.img_redpack != null) {
                    // 红包动画
                    bannerHolder.img_redpack.startAnimation(scaleAnimation);
                }

                if (redPackBean != null) {
                    //红包雨弹窗
                    redPackDialog.showRedPack(redPackBean, (list, viewContent) -> showRedPackRain(list, viewContent));
                }
            }

            private void showRedPackRain(List list, RelativeLayout viewContent) {
                MainActivity.this.showRedPackRain(list, viewContent);
            }
        };
        redPackCountdownTimer.start();
    }

    /*红包摆动动画*/
    public void initRotateAnimation() {
        // Swings the view from -15 to +15 degrees about its center. With REVERSE and INFINITE
        // repeats, each swing takes 500 ms one way, so a full back-and-forth takes 1000 ms.
        rotateAnimation = new RotateAnimation(-15, 15,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());         // 匀速
        rotateAnimation.setDuration(500);                               // 单次摆动时长
        rotateAnimation.setRepeatCount(Animation.INFINITE);               //设置重复次数
        rotateAnimation.setRepeatMode(Animation.REVERSE);
    }

    /*红包缩放动画*/
    private void initScaleAnimation() {
        // Grows the icon from 1.0 to 1.2 times its size about its center over 600 ms, then
        // restarts from 1.0 forever in the default RESTART mode. fillAfter keeps the last frame
        // when the animation is cancelled.
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Fetches red pack state and sets redPackBean and hasRedPack. When a red pack is available,
     * after_time in seconds decides the display. 0 hides the countdown label and pulses the icon.
     * Any other value shows the label, stops the pulse and runs startRedPackCountdown. A failed
     * request changes nothing. Any reply, whether the code is "0" or not, refreshes the banner.
     */
    private void requestRedPackInfo() {
        HashMap<String, String> params = new HashMap<>();
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                TypeToken<BaseBean<RedPackBean>> subType = new TypeToken<BaseBean<RedPackBean>>() {
                };
                BaseBean<RedPackBean> baseBean = (BaseBean<RedPackBean>) jsonParser.fromJson((String) result, subType.getType());
                if ("0".equals(baseBean.getCode())) {
                    redPackBean = baseBean.getData();
                    hasRedPack = redPackBean.isIs_receive();
                    if (hasRedPack) {
                        // 倒计时为0可以直接领取，否则先开始倒计时
                        TimeUtils.redpack_coutTime = Long.valueOf(redPackBean.getAfter_time());
                        if (TimeUtils.redpack_coutTime == (long) 0) {
                            if (bannerHolder.tv_redpack_time != null) {
                                bannerHolder.tv_redpack_time.setVisibility(View.GONE);
                            }
                            if (bannerHolder.img_redpack != null) {
                                // 红包动画
                                bannerHolder.img_redpack.startAnimation(scaleAnimation);
                            }
                        } else {
                            if (bannerHolder.tv_redpack_time != null) {
                                bannerHolder.tv_redpack_time.setVisibility(View.VISIBLE);
                            }
                            if (bannerHolder.img_redpack != null) {
                                bannerHolder.img_redpack.clearAnimation();
                            }
                            startRedPackCountdown(TimeUtils.redpack_coutTime);
                        }
                    }
                } else {
                    hasRedPack = false;
                }
                updateBannerVisibility();
            }

            @Override
            public void onFail(Object error) {

            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/getRedenvelopes");
    }

    /*弹出红包雨*/
    private void showRedPackRain(List<RedPackBean.InfoBean.ContentBean> contentBeans, RelativeLayout viewContent) {
        // Claims the red pack and toasts the server message whatever the code is. On code "0", the
        // contentBeans rewards float up one by one inside viewContent. Afterwards the dialog
        // closes, red pack data is reloaded and a coupon refresh is posted.
        HashMap<String, String> params = new HashMap<>();
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                TypeToken<BaseBean<Object>> subType = new TypeToken<BaseBean<Object>>() {
                };
                BaseBean<Object> baseBean = (BaseBean<Object>) jsonParser.fromJson((String) result, subType.getType());

                Toast.makeText(MainActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                if ("0".equals(baseBean.getCode())) {
                    // 开始定时器，每600毫秒飘出一个奖励
                    redPackRainTimer = new CountDownTimer(600 * contentBeans.size(), 600) {
                        // Ticks about every 600 ms over a span of 600 ms per reward; 3 rewards
                        // give an 1800 ms span. redPackIndex picks which reward each tick shows.
                        @Override
                        public void onTick(long millisUntilFinished) {
                            View inflate = getLayoutInflater().inflate(R.layout.item_red_pake_dialog_gif, null);
                            ImageView imgIcon = inflate.findViewById(R.id.img_icon);
                            TextView tvNumber = inflate.findViewById(R.id.tv_number);

                            ImageLoader.with(MainActivity.this).load(contentBeans.get(redPackIndex).getIcon()).into(imgIcon);
                            tvNumber.setText("X" + contentBeans.get(redPackIndex).getNum());
                            // The view is added before its params are read. Inflated with a null
                            // parent it has no layout params, and addView gives it RelativeLayout
                            // ones, which the cast below relies on.
                            viewContent.addView(inflate);
                            // 利用RelativeLayout.LayoutParams，添加view
                            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) inflate.getLayoutParams();
                            viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            inflate.setLayoutParams(viewLayoutParams);

                            animateRedPackFloat(inflate, viewContent, redPackIndex);

                            redPackIndex++;
                        }

                        @Override
                        public void onFinish() {
                            // Reset so the next rain starts with the first reward.
                            redPackIndex = 0;
                            // The dialog is dismissed 2000 ms after the last tick, the same length
                            // as one item's rise and fade.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    redPackDialog.dismissRedPack();
                                }
                            }, 2000);

                            // Reloads red pack state so the banner and countdown show what the
                            // server now reports after the claim.
                            requestRedPackInfo();

                            if (redPackRainTimer != null) {
                                redPackRainTimer.cancel();
                            }
                        }
                    };
                    redPackRainTimer.start();


                    // Handled by updateCouponCount in this class, which refetches the coupon
                    // badge. startRequestPackageInstallActivity also receives this EventBusBean
                    // and ignores its message.
                    EventBusBean event = new EventBusBean();
                    event.setMessage("refreshCouponCount");
                    EventBus.getDefault().post(event);

                }
            }

            @Override
            public void onFail(Object error) {

            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/receiveRedenvelopes");
    }

    /**
     * Index of the next reward in the running rain. It is shared across rains and reset to 0 in
     * the rain timer's onFinish.
     */
    int redPackIndex = 0;

    /**
     * Raises the item, then fades it. AnimatorSet.setDuration gives each child 1000 ms, so the two
     * take 2000 ms in all. The target translationY is -0.8 × container height + index × 90 px.
     * With a 1000 px container, index 0 rises 800 px and index 2 rises 620 px, so later rewards
     * stop lower.
     */
    private void animateRedPackFloat(View view, View viewContent, int index) {
        // 1: 创建渐变动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        // 2: 创建上升动画，Y轴开始点，Y轴结束点
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -viewContent.getHeight() * 0.8f + index * 90);
        // 3: 利用动画集合，动画方式，顺序执行
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.play(animator).before(objectAnimator);
        // 4: 开始动画
        animatorSet.start();
    }

    // ---------请求免费卡总数量，显示红色数字在发现按钮上----------------
    private void requestCouponCount() {
        // Fetches the first 20 coupons from request id "0" and uses only the total field. Totals
        // above 99 show "99+", totals from 1 to 99 show the number, and 0 or less hides
        // matchBadge. A non-numeric total makes parseInt throw.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Log.e("TAG", result.toString());

                JsonParser jsonParser = new JsonParser();
                TypeToken<BaseBean<FreeExperienceCouponBean>> subType = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                };
                BaseBean<FreeExperienceCouponBean> baseBean = (BaseBean<FreeExperienceCouponBean>) jsonParser.fromJson((String) result, subType.getType());

                if (baseBean.getCode().equals("0")) {
                    FreeExperienceCouponBean freeExperienceCouponBean = baseBean.getData();
                    int totalCount = Integer.parseInt(freeExperienceCouponBean.getTotal());

                    if (totalCount > 99) {
                        matchBadge.setBadgeText("99+");
                    } else {
                        if (totalCount > 0) {
                            matchBadge.setBadgeText(String.valueOf(totalCount));
                        } else {
                            matchBadge.hide(false);
                        }
                    }

                }

            }

            @Override
            public void onFail(Object error) {

            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/getCouponList");
    }

    // 首冲信息
    private void requestFirstCharge() {
        // Reads first charge data by re-serializing the typed data and parsing it with JSONObject.
        // getString throws JSONException for a missing key, and the catch keeps whatever was
        // already read. A non-empty first_charge_time turns hasFirstCharge on and starts the
        // recharge countdown. An empty one leaves the flag as it was, while a non-"0" code turns
        // it off. Every reply refreshes the banner.
        HashMap<String, String> params = new HashMap<String, String>();
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                TypeToken<BaseBean<Object>> subType = new TypeToken<BaseBean<Object>>() {
                };
                BaseBean<Object> baseBean = (BaseBean<Object>) jsonParser.fromJson((String) result, subType.getType());
                if (baseBean.getCode().equals("0")) {
                    try {
                        JSONObject jsonObjectContent = new JSONObject(jsonParser.toJson(baseBean.getData()));
                        String small_picture = jsonObjectContent.getString("small_picture");
                        String big_picture = jsonObjectContent.getString("big_picture");
                        String first_charge_time = jsonObjectContent.getString("first_charge_time");

                        if (!TextUtils.isEmpty(first_charge_time)) {
                            hasFirstCharge = true;
                        }

                        bigPicture = big_picture;

                        // 用户首冲时间
                        if (!TextUtils.isEmpty(first_charge_time)) {
                            startRechargeCountdown(first_charge_time);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    hasFirstCharge = false;
                }

                updateBannerVisibility();
            }

            @Override
            public void onFail(Object error) {

            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/firstCharge");
    }

    // 根据红包/充值状态更新轮播图
    private void updateBannerVisibility() {
        // 页码类型：0 红包，1 首冲
        if (hasRedPack || hasFirstCharge) {
            if (red_charge_banner != null) {
                red_charge_banner.startAutoPlay();
                red_charge_banner.setVisibility(View.VISIBLE);
            }

            // Page order is red pack (0), then first charge (1), and the click listener reads
            // these values by position. The list is rebuilt on every call, so a reply from either
            // request shows both flags' current state.
            bannerTypes.clear();
            if (hasRedPack) {
                bannerTypes.add(0);
            }
            if (hasFirstCharge) {
                bannerTypes.add(1);
            }

            red_charge_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int i) {

                }
            });
            red_charge_banner.setAutoPlay(true).setPages(bannerTypes, bannerHolder).setBannerStyle(1).setBannerAnimation(com.ms.banner.Transformer.Scale).setIndicatorGravity(6).setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un).setDelayTime(3000).setLoop(false).start();
        } else {
            // With neither flag set, the banner is hidden and its autoplay stopped.
            red_charge_banner.stopAutoPlay();
            red_charge_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 个人信息
     */
    private void requestUserInfo() {
        // Fetches the signed-in user's profile, with to_uid set to the user's own uid, and saves
        // it through UserInfoUtils on code "0". Failures are ignored.
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                TypeToken<BaseBean<UserInfoBean>> subType = new TypeToken<BaseBean<UserInfoBean>>() {
                };
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) jsonParser.fromJson((String) result, subType.getType());
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = baseBean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                }
            }

            @Override
            public void onFail(Object error) {
            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", buildUidParams(), "api/User.Info/getInfo");
    }

    /**
     * 构建用户ID参数
     */
    private HashMap<String, String> buildUidParams() {
        // Returns a new map on each call. The uid is the empty string when none is stored.
        String touid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", touid);
        return params;
    }

    /**
     * 检查版本更新
     */
    private void checkVersionUpdate() {

        // Shared entry point for the update check. onCreate calls it directly, or the config
        // callback calls it through the main reference.
        showUpdateDialog();
    }

    /**
     * Each config field is stored only when present and non-empty, so blank server values keep
     * what was saved before. The start (LoginActivity) loads it too, with no home screen to
     * offer an update from (main null).
     */
    static void requestSystemConfig(MainActivity main) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The method is static, so this callback holds no activity apart from main. It reaches the
        // private checkVersionUpdate through that reference.
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                TypeToken<BaseBean<SystemConfigurationBean>> subType = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                };
                JsonParser jsonParser = new JsonParser();
                BaseBean<SystemConfigurationBean> baseBean = (BaseBean<SystemConfigurationBean>) jsonParser.fromJson((String) result, subType.getType());
                if ("0".equals(baseBean.getCode())) {
                    if (!TextUtils.isEmpty(baseBean.getData().getGame_live_show())) {
                        PreferenceHelper.getInstance().putString("game_live_show", baseBean.getData().getGame_live_show());
                    }
                    if (baseBean.getData().getProfessions() != null && baseBean.getData().getProfessions().size() > 0) {
                        PreferenceHelper.getInstance().putList("professions_data", baseBean.getData().getProfessions());
                    }
                    if (baseBean.getData().getUser_education() != null && baseBean.getData().getUser_education().size() > 0) {
                        PreferenceHelper.getInstance().putList("user_education_data", baseBean.getData().getUser_education());
                    }
                    if (baseBean.getData().getUser_dating() != null && baseBean.getData().getUser_dating().size() > 0) {
                        PreferenceHelper.getInstance().putList("user_dating_data", baseBean.getData().getUser_dating());
                    }
                    if (baseBean.getData().getUser_annual_income() != null && baseBean.getData().getUser_annual_income().size() > 0) {
                        PreferenceHelper.getInstance().putList("user_annual_income_data", baseBean.getData().getUser_annual_income());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getShare_export_range())) {
                        PreferenceHelper.getInstance().putString("user_share_export_range_data", baseBean.getData().getShare_export_range());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getUser_height().getMaximum_height())) {
                        PreferenceHelper.getInstance().putString("maximum_height_data", baseBean.getData().getUser_height().getMaximum_height());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getUser_height().getMinimum_height())) {
                        PreferenceHelper.getInstance().putString("minimum_height_data", baseBean.getData().getUser_height().getMinimum_height());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getUser_weight().getMaximum_weight())) {
                        PreferenceHelper.getInstance().putString("maximum_weight_data", baseBean.getData().getUser_weight().getMaximum_weight());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getUser_weight().getMinimum_weight())) {
                        PreferenceHelper.getInstance().putString("minimum_weight_data", baseBean.getData().getUser_weight().getMinimum_weight());
                    }
                    if (baseBean.getData().getHobbys() != null && baseBean.getData().getHobbys().size() > 0) {
                        PreferenceHelper.getInstance().putList("hobby_data", baseBean.getData().getHobbys());
                    }

                    if (!TextUtils.isEmpty(baseBean.getData().getReply_time_limit())) {
                        PreferenceHelper.getInstance().putString("reply_time_limit", baseBean.getData().getReply_time_limit());
                    }

                    SystemConfigurationBean.UpgradeBean upgrade = baseBean.getData().getUpgrade();
                    if (upgrade != null) {
                        ReviewModeUtils.getInstance().saveUpgrade(upgrade);
                    }

                    // 声网log 上传
                    if (!TextUtils.isEmpty(baseBean.getData().getAgora_log_upload()) &&
                            TextUtils.equals(baseBean.getData().getAgora_log_upload(), "1")) {
                        String path = UserPrefs.getInstance().getString("rtc_log_path", "");
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            // 上传日志文件到OSS，再把地址提交到后台
                            OssUploader ossUploader = new OssUploader();
                            ossUploader.upload(path, new UploadCallback() {
                                @Override
                                public void onSuccess(Object clientResult, Object serviceResponse, String objectKey) {

                                    String ossUrl = ossUploader.getUrl(objectKey);

                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("url", ossUrl);
                                    HttpCallback2 httpCallback = new HttpCallback2() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            Log.e("TAG", result.toString());
                                        }

                                        @Override
                                        public void onFail(Object error) {

                                        }
                                    };
                                    HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/uploadAgoraLog");


                                }

                                @Override
                                public void onFailure(Object clientResult, ClientException clientException, ServiceException serverException) {

                                }
                            });
                        }
                    }

                    ReviewModeUtils.getInstance().saveConfig(baseBean.getData());    // 审核模式处理

                    // 审核模式下，不再弹出更新提示
                    if (main != null && !ReviewModeUtils.isReviewMode()) {
                        main.checkVersionUpdate();
                    }

                }
            }

            @Override
            public void onFail(Object error) {

            }
        };

        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/getConfig");
    }

    /**
     * Every String posted on the default EventBus reaches all String subscribers in this class:
     * showFragment, resetSocket, closeWbSocket, rtcLog, rtcLogRoom and setCheckGame. Each one
     * filters by value. Checking a tab's radio button fires checkedChangeListener, which switches
     * the fragment.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragment(String tag) {
        if (tag.equals("to_home_message")) {
            rbMessage.setChecked(true);
        }

        if (tag.equals("to_home_home")) {
            rbTongcheng.setChecked(true);
        }

        if (tag.equals("to_home_match")) {
            rbMatch.setChecked(true);
        }

        if (tag.equals("to_home_moment")) {
            rbEntertainment.setChecked(true);
        }
    }

    /**
     * 重置Socket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSocket(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Unregisters at once and re-registers 1000 ms later through handler. If the activity is
        // destroyed first, onDestroy clears that pending re-register.
        if (TextUtils.equals("connect_reset", tag)) {
            if (RxWebSocketUtils.getInstance() != null) {
                RxWebSocketUtils.getInstance().unregister();

                handler.postDelayed(() -> MainActivity.this.registerWebSocket(), 1000);
            }
        }
    }

    private void registerWebSocket() {
        // 注册websocket
        RxWebSocketUtils.getInstance().register(MainActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWbSocket(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Only unregisters. The socket stays closed until a "connect_reset" tag or a new
        // MainActivity's onCreate registers it again.
        if (TextUtils.equals("close_wbsocket", tag)) {
            if (RxWebSocketUtils.getInstance() != null) {
                RxWebSocketUtils.getInstance().unregister();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcLog(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Same upload as in requestSystemConfig, but started by a String event instead of the
        // config flag. Nothing happens when the path is empty or the file is missing, and upload
        // or post failures are ignored.
        if (TextUtils.equals(tag, "agora.log")) {
            String path = UserPrefs.getInstance().getString("rtc_log_path", "");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                // 上传日志文件到OSS，再把地址提交到后台
                OssUploader ossUploader = new OssUploader();
                ossUploader.upload(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object clientResult, Object serviceResponse, String objectKey) {

                        String ossUrl = ossUploader.getUrl(objectKey);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("url", ossUrl);
                        HttpCallback2 httpCallback = new HttpCallback2() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onFail(Object error) {

                            }
                        };
                        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/uploadAgoraLog");


                    }

                    @Override
                    public void onFailure(Object clientResult, ClientException clientException, ServiceException serverException) {

                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcLogRoom(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Same upload as rtcLog, started by the "is_upload_log" tag.
        if (TextUtils.equals(tag, "is_upload_log")) {
            String path = UserPrefs.getInstance().getString("rtc_log_path", "");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                // 上传日志文件到OSS，再把地址提交到后台
                OssUploader ossUploader = new OssUploader();
                ossUploader.upload(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object clientResult, Object serviceResponse, String objectKey) {

                        String ossUrl = ossUploader.getUrl(objectKey);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("url", ossUrl);
                        HttpCallback2 httpCallback = new HttpCallback2() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onFail(Object error) {

                            }
                        };
                        HttpClient2.getInstance().request(httpCallback, "post", params, "api/User.Info/uploadAgoraLog");


                    }

                    @Override
                    public void onFailure(Object clientResult, ClientException clientException, ServiceException serverException) {

                    }
                });
            }
        }
    }

    /**
     * Creates the NotificationHelper and fetches unread counts so the message badges fill in.
     * updateMsgCount reruns the count request on each UnReadMsgUpdateEvent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initData() {
        super.initData();

        notificationHelper = new NotificationHelper(this);
        // 获取消息总数
        requestUnreadCount();
    }

    /**
     * On API 26+ this creates the "default" channel every time; creating an existing channel id
     * again does not change its importance. The fixed id 1 makes each novice notification replace
     * the previous one. Tapping it sends MY_ACTION_MATCH with an empty NotificationBean, which the
     * match branch of NotificationReceiver never reads.
     */
    private void showNoviceNotification() {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("send_notification_tag", "match");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationBean notificationBean = new NotificationBean();

        Notification notification = new NotificationCompat.Builder(MainActivity.this, "default")
                .setSmallIcon(com.common.sns.R.mipmap.logo)
                .setContentTitle(getString(com.umeng.R.string.app_name))
                .setContentText(getString(R.string.try_video_text))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(createPendingIntent(notificationBean, NotificationReceiver.MY_ACTION_MATCH))
                .build();

        notificationManager.notify(1, notification);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (newIntentHandled) {
            newIntentHandled = false;
        }
    }

    private boolean newIntentHandled;

    @Override
    public void initView() {
        super.initView();

        // Defaults to "1" when nothing is stored. It must be set before initFragments, which picks
        // the start fragment from it.
        userType = UserPrefs.getInstance().getString("userType", "1");

        PreferenceHelper.getInstance().putBoolean("is_guide_home_novice", false);

        initFragments();

        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        // Widens the home tab at start to screen width / 5 + 20 dp with weight 0, the same width
        // checkedChangeListener gives any checked tab. For example, 1080 px at density 3 gives 216
        // + 60 = 276 px, and the weighted tabs share the rest.
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        TabRadioGroup.LayoutParams rbTongchengParams = (TabRadioGroup.LayoutParams) rbTongcheng.getLayoutParams();
        rbTongchengParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(this, 20f);
        rbTongchengParams.weight = 0;
        rbTongcheng.setLayoutParams(rbTongchengParams);
    }

    /**
     * Hides the avatar and shows the message tab again, then checks it. checkedChangeListener then
     * switches to MessageListV2Fragment.
     */
    @OnClick(R.id.rl_last_avatar)
    public void lastAvatarOnClick() {
        rl_last_avatar.setVisibility(View.GONE);
        messageCheckLayout.setVisibility(View.VISIBLE);
        rbMessage.setChecked(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", false);
        if (userType.equals("1")) {
            if (red_charge_banner != null) {
                red_charge_banner.stopAutoPlay();
            }
        }
    }

    /**
     * Keeps one layout rule: the checked tab gets width screen / 5 + 20 dp with weight 0. The
     * other four get width 0 with weight 1, so they share the remaining width equally. Each case
     * also sets currentFragmentName for call routing and shows its fragment through
     * switchFragment. It then pauses or resumes MatchFragment and reports a page event.
     */
    private TabRadioGroup.OnCheckedChangeListener checkedChangeListener = new TabRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(TabRadioGroup group, int checkedId) {
            // 重置小红点位置
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
            // The red dot gets a leftMargin of -25 dp on the message tab and -35 dp on any other
            // tab.
            if (checkedId == R.id.message_rb) {
                lp.leftMargin = DpPxConversion.getInstance().dp2px(MainActivity.this, -25f);
            } else {
                lp.leftMargin = DpPxConversion.getInstance().dp2px(MainActivity.this, -35f);
            }
            redDot.setLayoutParams(lp);
            int screenWidth = ScreenUtils2.getScreenWidth(MainActivity.this);

            TabRadioGroup.LayoutParams rbTongchengParams = (TabRadioGroup.LayoutParams) rbTongcheng.getLayoutParams();
            TabRadioGroup.LayoutParams matchCheckParams = (TabRadioGroup.LayoutParams) matchCheckLayout.getLayoutParams();
            TabRadioGroup.LayoutParams messageCheckParams = (TabRadioGroup.LayoutParams) messageCheckLayout.getLayoutParams();
            TabRadioGroup.LayoutParams rbMyParams = (TabRadioGroup.LayoutParams) rbMy.getLayoutParams();
            TabRadioGroup.LayoutParams rbEntertainmentParams = (TabRadioGroup.LayoutParams) rbEntertainment.getLayoutParams();
            // Marks the entertainment tab in shared state; any other tab clears the mark.
            ActivityState.currentTag = checkedId == R.id.entertainment_rb ? "entertainment_tag" : "";

            switch (checkedId) {
                case R.id.entertainment_rb:
                    currentFragmentName = "EntertainmentFragment";

                    rbTongchengParams.weight = 1;
                    rbTongchengParams.width = 0;
                    rbTongcheng.setLayoutParams(rbTongchengParams);

                    matchCheckParams.weight = 1;
                    matchCheckParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchCheckParams);

                    messageCheckParams.weight = 1;
                    messageCheckParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageCheckParams);

                    rbMyParams.weight = 1;
                    rbMyParams.width = 0;
                    rbMy.setLayoutParams(rbMyParams);

                    rbEntertainmentParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(MainActivity.this, 20f);
                    rbEntertainmentParams.weight = 0;
                    rbEntertainment.setLayoutParams(rbEntertainmentParams);

                    PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);

                    // 切换娱乐界面
                    if (null == entertainmentFragment) {
                        entertainmentFragment = new EntertainmentFragment();
                    }
                    switchFragment(entertainmentFragment);
                    pauseMatchFragment();

                    HttpClient2.getInstance().reportEvent("moment");
                    break;

                case R.id.tongcheng_rb:
                    currentFragmentName = "NearbyUserFragment";

                    rbTongchengParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(MainActivity.this, 20f);
                    rbTongchengParams.weight = 0;
                    rbTongcheng.setLayoutParams(rbTongchengParams);

                    matchCheckParams.weight = 1;
                    matchCheckParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchCheckParams);

                    messageCheckParams.weight = 1;
                    messageCheckParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageCheckParams);

                    rbMyParams.weight = 1;
                    rbMyParams.width = 0;
                    rbMy.setLayoutParams(rbMyParams);

                    rbEntertainmentParams.weight = 1;
                    rbEntertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(rbEntertainmentParams);

                    PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);

                    // For userType "1" the home tab is NearbyUserV2Fragment. Otherwise it is
                    // NearbyClass2Fragment, which is reset on every visit to type 9, refresh on
                    // and request id "0".
                    if (userType.equals("1")) {
                        // 切换主页
                        if (null == nearbyUserFragment) {
                            nearbyUserFragment = new NearbyUserV2Fragment();
                        }
                        switchFragment(nearbyUserFragment);
                    } else {
                        // 切换精选
                        if (null == nearbyClassFragment) {
                            nearbyClassFragment = new NearbyClass2Fragment();
                        }
                        nearbyClassFragment.setType(9);
                        nearbyClassFragment.setRefresh(true);
                        nearbyClassFragment.setRequestId("0");
                        switchFragment(nearbyClassFragment);
                    }
                    pauseMatchFragment();

                    HttpClient2.getInstance().reportEvent("nearby");
                    break;

                case R.id.match_rb:
                    currentFragmentName = "MatchFragment";

                    rbTongchengParams.weight = 1;
                    rbTongchengParams.width = 0;
                    rbTongcheng.setLayoutParams(rbTongchengParams);

                    matchCheckParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(MainActivity.this, 20f);
                    matchCheckParams.weight = 0;
                    matchCheckLayout.setLayoutParams(matchCheckParams);

                    messageCheckParams.weight = 1;
                    messageCheckParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageCheckParams);

                    rbMyParams.weight = 1;
                    rbMyParams.width = 0;
                    rbMy.setLayoutParams(rbMyParams);

                    rbEntertainmentParams.weight = 1;
                    rbEntertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(rbEntertainmentParams);

                    PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);

                    // 切换发现
                    if (null == matchFragment) {
                        matchFragment = new MatchFragment();
                    }

                    switchFragment(matchFragment);
                    // MatchFragment is resumed only on its own tab; every other case pauses it.
                    resumeMatchFragment();

                    // Posts "send_notification_tag", which no String subscriber in this class acts
                    // on.
                    ActivityState.notificationTag = "deault_tag";
                    EventBus.getDefault().post("send_notification_tag");

                    HttpClient2.getInstance().reportEvent("home");
                    break;

                case R.id.message_rb:
                    currentFragmentName = "MessageListFragment";
                    rbTongchengParams.weight = 1;
                    rbTongchengParams.width = 0;
                    rbTongcheng.setLayoutParams(rbTongchengParams);

                    matchCheckParams.weight = 1;
                    matchCheckParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchCheckParams);

                    messageCheckParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(MainActivity.this, 20f);
                    messageCheckParams.weight = 0;
                    messageCheckLayout.setLayoutParams(messageCheckParams);

                    rbMyParams.weight = 1;
                    rbMyParams.width = 0;
                    rbMy.setLayoutParams(rbMyParams);

                    rbEntertainmentParams.weight = 1;
                    rbEntertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(rbEntertainmentParams);

                    // 切换消息
                    if (null == messageListFragment) {
                        messageListFragment = new MessageListV2Fragment();
                    }
                    switchFragment(messageListFragment);
                    pauseMatchFragment();

                    PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);
                    PreferenceHelper.getInstance().putBoolean("is_time_grab_chat", false);

                    HttpClient2.getInstance().reportEvent("message");
                    break;
                case R.id.my_rb:
                    currentFragmentName = "MineFragment";

                    rbTongchengParams.weight = 1;
                    rbTongchengParams.width = 0;
                    rbTongcheng.setLayoutParams(rbTongchengParams);

                    matchCheckParams.weight = 1;
                    matchCheckParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchCheckParams);

                    messageCheckParams.weight = 1;
                    messageCheckParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageCheckParams);

                    rbMyParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(MainActivity.this, 20f);
                    rbMyParams.weight = 0;
                    rbMy.setLayoutParams(rbMyParams);

                    rbEntertainmentParams.weight = 1;
                    rbEntertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(rbEntertainmentParams);

                    PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);

                    // 切换我的
                    if (null == mineFragment) {
                        mineFragment = new MineFragment();
                    }
                    switchFragment(mineFragment);

                    // Offers the red pack on the mine tab only when it can be claimed now:
                    // userType "1", hasRedPack, a countdown of 0 and a loaded redPackBean.
                    if (userType.equals("1")) {
                        if (hasRedPack) {
                            if (TimeUtils.redpack_coutTime == (long) 0 && redPackBean != null) {
                                redPackDialog.showRedPack(redPackBean, (list, container) -> showRedPackRain(list, container));
                            }
                        }
                    }
                    pauseMatchFragment();

                    HttpClient2.getInstance().reportEvent("mine");
                    break;
            }
        }

        // Forwards to the activity's showRedPackRain. Inside this anonymous class the unqualified
        // name in the lambda resolves here first.
        private void showRedPackRain(List list, RelativeLayout container) {
            MainActivity.this.showRedPackRain(list, container);
        }
    };

    /**
     * Both helpers do nothing until a first visit to the match tab has created MatchFragment.
     */
    private void resumeMatchFragment() {
        if (null != matchFragment) {
            matchFragment.resume();
            matchFragment.resumeClick();
        }
    }

    private void pauseMatchFragment() {
        if (null != matchFragment) {
            matchFragment.pause();
        }
    }

    /**
     * 切换Fragment
     *
     * @param targetFragment 目标Fragment
     */
    private void switchFragment(BaseFragment targetFragment) {
        // Does nothing before initFragments has set currentFragment, for a null target, or when
        // the target is already shown. Fragments are hidden rather than removed, so each keeps its
        // views and state. A target not yet added is added to the content container once.
        if (currentFragment == null || targetFragment == null || currentFragment == targetFragment) {
            return;
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction == null) {
            return;
        }

        if (!targetFragment.isAdded()) {
            // 第一次使用，Add
            fragmentTransaction.hide(currentFragment).add(com.ms.banner.R.id.content, targetFragment).show(targetFragment).commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through
            // without throwing. The cost is that the change may not be restored from saved state.
            fragmentTransaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
        }

        // Updated at once even though the commit runs later; the next switch hides this target.
        currentFragment = targetFragment;
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Shows the home fragment that matches userType and makes it currentFragment, which
        // switchFragment needs before any tab switch.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        if (userType.equals("1")) {
            nearbyUserFragment = new NearbyUserV2Fragment();
            fragmentTransaction.add(com.ms.banner.R.id.content, nearbyUserFragment).show(nearbyUserFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = nearbyUserFragment;
        } else {
            nearbyClassFragment = new NearbyClass2Fragment();
            nearbyClassFragment.setType(9);
            nearbyClassFragment.setRefresh(true);
            nearbyClassFragment.setRequestId("0");
            fragmentTransaction.add(com.ms.banner.R.id.content, nearbyClassFragment).show(nearbyClassFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = nearbyClassFragment;
        }
        bottom_bg_view.setBackground(ContextCompat.getDrawable(this, R.color.color_ffffff));
    }

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onDestroy() {
        // Releases what this activity started: the socket, the receiver, the shared timer, every
        // handler callback, both countdowns and the scale animation. removeAllStickyEvents clears
        // sticky events on the default bus for the whole app, not just this screen's.
        RxWebSocketUtils.getInstance().unregister();

        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(novicePopRunnable);
            handler.removeCallbacksAndMessages(null);
        }

        // 销毁定时器，避免内存泄漏
        if (rechargeCountdownTimer != null) {
            rechargeCountdownTimer.cancel();
        }
        if (redPackCountdownTimer != null) {
            redPackCountdownTimer.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }

        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        // Never finishes the activity. A second press within 2000 ms sends the task to the home
        // screen and leaves this instance alive.
        exitOnDoubleBack();
    }

    public PendingIntent createPendingIntent(NotificationBean notificationBean, String action) {
        // Builds one broadcast PendingIntent per notification. The request code is the current
        // time truncated to int, so intents with the same action get separate PendingIntents.
        // Without that, FLAG_UPDATE_CURRENT would rewrite the extras of an earlier notification's
        // intent. Two calls in the same millisecond would share one.
        return PendingIntent.getBroadcast(
                this,
                (int) System.currentTimeMillis(),
                createBroadcastIntent(notificationBean, action),
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    public Intent createBroadcastIntent(NotificationBean notificationBean, String action) {
        Intent intent = new Intent(action);
        // setPackage limits the broadcast to this app, and the token ties it to this activity
        // instance.
        intent.setPackage(getPackageName());
        intent.putExtra("notification", notificationBean);
        intent.putExtra("notification_token", notificationToken);
        return intent;
    }


    public void exitOnDoubleBack() {
        // Example: a press at t = 0 shows the toast and stores 0. A press at 1500 ms goes home. A
        // press at 2500 ms instead shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(getApplicationContext(), "再按一次将回到桌面");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Handles "live.call" invitations; receivedLiveHomeCall gets the same LiveCallBean posts and
     * keeps only "home.call". Calls are dropped while ScreenUtils2 reports a busy call and on the
     * listed screens. Call ids shorter than 10 characters are handled here: the caller opens
     * InviteCallActivity, and the callee gets a floating window or the answer screen. Longer ids
     * go through handleIncomingCall and its configured rules.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedUserLiveCall(LiveCallBean liveCallbaen) {
        if (liveCallbaen.getLiveCall().equals("live.call")) {
            if (ScreenUtils2.isCallBusy(this)) {
                return;
            }

            String ctag = ActivityStack.getInstance().getValue("CTAG");
            // An empty tag, ChargeActivity0, OpenVipV2Activity0 or gender "1" lets the call
            // through, unless the current screen is LiveCallAnswerActivity0. Any screen named in
            // the else-if drops the call. WebViewActivity0 blocks only when its title contains the
            // given text.
            if ("".equalsIgnoreCase(ctag) || "ChargeActivity0".equalsIgnoreCase(ctag) ||
                    "OpenVipV2Activity0".equalsIgnoreCase(ctag) ||
                    TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                if ("LiveCallAnswerActivity0".equalsIgnoreCase(ctag)) {
                    return;
                }
            } else if ("noneActivity".equalsIgnoreCase(ctag) || "FindCallActivity0".equalsIgnoreCase(ctag) ||
                    "InviteCallActivity0".equalsIgnoreCase(ctag) ||
                    "VideoLiveWithFaceUActivity0".equalsIgnoreCase(ctag) ||
                    "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(ctag) ||
                    "EditPersonDataActivity0".equalsIgnoreCase(ctag) ||
                    "PersonImageActivity0".equalsIgnoreCase(ctag) ||
                    "PersonSignatureActivity0".equalsIgnoreCase(ctag) ||
                    "SetNickNameActivity0".equalsIgnoreCase(ctag) ||
                    "EditPersonDataLabelActivity0".equalsIgnoreCase(ctag) ||
                    "MyAuthNameActivity0".equalsIgnoreCase(ctag) ||
                    "MyAuthNameV2Activity0".equalsIgnoreCase(ctag) ||
                    "MyAuthRealActivity0".equalsIgnoreCase(ctag) ||
                    "MyAuthCenterActivity0".equalsIgnoreCase(ctag) ||
                    ("WebViewActivity0".equalsIgnoreCase(ctag) && WebViewActivity.urlTitle != null && WebViewActivity.urlTitle.contains("现金奖励"))
            ) {
                return;
            }

            Log.e("TAG", "模拟大厅呼叫ID=" + liveCallbaen.getData().getCallId());
            if (liveCallbaen.getData().getCallId().length() < 10) {
                String fromUid = liveCallbaen.getFromUser().getUid();
                String toUid = liveCallbaen.getToUser().getUid();
                if (userUid.equals(fromUid)) {
                    Intent intent = new Intent(MainActivity.this, InviteCallActivity.class);
                    intent.putExtra("liveCallBean", liveCallbaen);
                    startActivity(intent);
                } else if (userUid.equals(toUid)) {

                    // The floating window needs overlay permission and userType "1". It appears
                    // only while PushCallUtils reports window state 0. Otherwise the full-screen
                    // answer screen opens. Settings.canDrawOverlays is why this method needs API
                    // 23.
                    if (!AppContext.isBusy(MainActivity.this)) {
                        if (Settings.canDrawOverlays(this) && userType.equals("1")) {
                            if (PushCallUtils.getInstance(this).getWindowState() == 0) {
                                PushCallUtils.getInstance(this).showPushMsg(liveCallbaen);
                            }
                        } else {
                            Intent intent = new Intent(MainActivity.this, LiveCallAnswerActivity.class);
                            intent.putExtra("liveCallBean", liveCallbaen);
                            startActivity(intent);
                        }
                    }

                }
            } else {
                handleIncomingCall(liveCallbaen);
            }
        }
    }

    // 更新按钮的提示数字-- 请求免费卡
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean eventBusBean) {
        // EventBus matches on the raw EventBusBean class, so this method and
        // startRequestPackageInstallActivity both receive every EventBusBean post. Each one checks
        // the message.
        if (eventBusBean.getMessage().equals("refreshCouponCount")) {
            requestCouponCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchingCall(MatchingCallEvent matchingCallEvent) {
        // Opens MatchingAnchorActivity for any MatchingCallEvent; nothing in the event is read.
        startActivity(new Intent(this, MatchingAnchorActivity.class));
    }

    /**
     * EventBus matches on the raw SocketBaseBean class. cancelCall, createLocalNotification and
     * chatMessage therefore all receive each SocketBaseBean post, whatever its type argument. Here
     * only "home.cancel" and "live.cancel" close the floating call window and stop the call video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> callCancelBean) {
        String type = callCancelBean.getType();
        if (type.equals("home.cancel") || type.equals("live.cancel")) {
            PushCallUtils.getInstance(this).stopWindow();
            stopCallVideo();
        }
    }


    /**
     * Enters the call room once the call is agreed, but does nothing while one of the four call
     * screens is current. For room type "0", the anchor role picks LiveVideoAnchorActivity or
     * VideoLiveActivity and a report log entry is sent. The match info goes to the room as an
     * extra. matchSuccess also receives every MatchSuccessInfo.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo agreeCallInfo) {
        Log.e("dbg", "tst_MainActivity11111");
        String ctag = ActivityStack.getInstance().getValue("CTAG");

        if ("InviteCallActivity0".equalsIgnoreCase(ctag) || "MatchingActivity0".equalsIgnoreCase(ctag) ||
                "LiveCallAnswerActivity0".equalsIgnoreCase(ctag) || "FindCallActivity0".equalsIgnoreCase(ctag)) {

        } else {
            CallRingtoneUtils.getInstance().playTurnOn();
            Intent intent = new Intent();

            if (String.valueOf(0).equals(agreeCallInfo.getData().getRoomType())) {
                // 房间类型 0-视频房间
                if (UserInfoUtils.getInstance().isAnchor()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(MainActivity.this, LiveVideoAnchorActivity.class);
                    HttpClient2.getInstance().reportLog("100", "主播准备进入房间3:" + agreeCallInfo.getType(), agreeCallInfo.getData().getRoomId());
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(MainActivity.this, VideoLiveActivity.class);
                    HttpClient2.getInstance().reportLog("100", "用户准备进入房间3:" + agreeCallInfo.getType(), agreeCallInfo.getData().getRoomId());

                }
            }
            intent.putExtra("matchInfo", agreeCallInfo);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedLiveHomeCall(LiveCallBean liveHomeCall) {
        // Only "home.call" events go on to handleIncomingCall; receivedUserLiveCall takes the
        // "live.call" ones.
        if (liveHomeCall.getLiveCall().equals("home.call")) {
            handleIncomingCall(liveHomeCall);
        }
    }

    /**
     * Routes a call using the current screen tag and the saved list
     * pop_configuration_multistage_listv2. Calls are dropped when busy, with an empty tag, on any
     * listed screen, in review mode, or when no entry's class_name equals the tag.
     * show_incoming_calls "1" gives dispatchCall(1), the floating window. "2" gives
     * dispatchCall(0), full screen. Any other value shows nothing. Each matching entry triggers
     * its own dispatch.
     */
    private void handleIncomingCall(LiveCallBean liveCallbaen) {
        Log.e("dbg", "来电:" + liveCallbaen.getFromUser().getNickname());
        if (ScreenUtils2.isCallBusy(this)) {
            return;
        }

        String ctag = ActivityStack.getInstance().getValue("CTAG");
        if ("".equalsIgnoreCase(ctag)) return;

        // && binds tighter than ||, so the title check applies only to the WebViewActivity0 tag,
        // as in receivedUserLiveCall.
        if ("ChargeActivity0".equalsIgnoreCase(ctag) ||
                "OpenVipV2Activity0".equalsIgnoreCase(ctag) ||
                "LiveCallAnswerActivity0".equalsIgnoreCase(ctag) ||
                "FindCallActivity0".equalsIgnoreCase(ctag) ||
                "InviteCallActivity0".equalsIgnoreCase(ctag) ||
                "VideoLiveWithFaceUActivity0".equalsIgnoreCase(ctag) ||
                "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(ctag) ||
                "EditPersonDataActivity0".equalsIgnoreCase(ctag) ||
                "PersonImageActivity0".equalsIgnoreCase(ctag) ||
                "PersonSignatureActivity0".equalsIgnoreCase(ctag) ||
                "SetNickNameActivity0".equalsIgnoreCase(ctag) ||
                "EditPersonDataLabelActivity0".equalsIgnoreCase(ctag) ||
                "MyAuthNameActivity0".equalsIgnoreCase(ctag) ||
                "MyAuthNameV2Activity0".equalsIgnoreCase(ctag) ||
                "MyAuthRealActivity0".equalsIgnoreCase(ctag) ||
                "MyAuthCenterActivity0".equalsIgnoreCase(ctag) ||
                "WebViewActivity0".equalsIgnoreCase(ctag) && WebViewActivity.urlTitle != null && WebViewActivity.urlTitle.contains("现金奖励")) {

        } else {
            if (!ReviewModeUtils.isReviewMode()) {
                List<CallSystemBean> configurationsBeanList = PreferenceHelper.getInstance().getList("pop_configuration_multistage_listv2", CallSystemBean.class);

                if (configurationsBeanList != null && configurationsBeanList.size() > 0) {
                    for (int i = 0; i < configurationsBeanList.size(); i++) {
                        CallSystemBean callSystemBean = configurationsBeanList.get(i);
                        if (ctag.equalsIgnoreCase(callSystemBean.getClass_name())) {
                            // On the home screen the entry is chosen by the visible fragment.
                            // currentFragmentName is matched with contains, so any entry whose
                            // class_name includes the name applies.
                            if ("MainActivity0".equalsIgnoreCase(ctag)) {

                                // 主页的写在这里
                                for (int j = 0; j < configurationsBeanList.size(); j++) {
                                    CallSystemBean callSystemBeanItem = configurationsBeanList.get(j);
                                    if (callSystemBeanItem.getClass_name().contains(currentFragmentName)) {
                                        if (TextUtils.equals(currentFragmentName, "NearbyUserFragment")) {

                                            // While nearbyCallBlocked is set, calls are dropped on
                                            // the nearby fragment.
                                            if (ActivityState.nearbyCallBlocked) return;

                                            // For the nearby and entertainment fragments, the
                                            // decision comes from entries whose class_name
                                            // contains AppContext.nearbyPageName or
                                            // entertainmentPageName, not from the entry matched
                                            // above.
                                            for (int j2 = 0; j2 < configurationsBeanList.size(); j2++) {
                                                CallSystemBean callSystemBeanChild2 = configurationsBeanList.get(j2);
                                                if (callSystemBeanChild2.getClass_name().contains(AppContext.nearbyPageName)) {
                                                    if (callSystemBeanChild2.getShow_incoming_calls().equals("1")) {
                                                        dispatchCall(1, liveCallbaen);
                                                    } else if (callSystemBeanChild2.getShow_incoming_calls().equals("2")) {
                                                        dispatchCall(0, liveCallbaen);
                                                    }
                                                }
                                            }
                                        } else if (TextUtils.equals(currentFragmentName, "EntertainmentFragment")) {
                                            for (int j2 = 0; j2 < configurationsBeanList.size(); j2++) {
                                                CallSystemBean callSystemBeanChild2 = configurationsBeanList.get(j2);
                                                if (callSystemBeanChild2.getClass_name().contains(AppContext.entertainmentPageName)) {
                                                    if (callSystemBeanChild2.getShow_incoming_calls().equals("1")) {
                                                        dispatchCall(1, liveCallbaen);
                                                    } else if (callSystemBeanChild2.getShow_incoming_calls().equals("2")) {
                                                        dispatchCall(0, liveCallbaen);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (callSystemBeanItem.getShow_incoming_calls().equals("1")) {
                                                dispatchCall(1, liveCallbaen);
                                            } else if (callSystemBeanItem.getShow_incoming_calls().equals("2")) {
                                                dispatchCall(0, liveCallbaen);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (callSystemBean.getShow_incoming_calls().equals("1")) {
                                    dispatchCall(1, liveCallbaen);
                                } else if (callSystemBean.getShow_incoming_calls().equals("2")) {
                                    dispatchCall(0, liveCallbaen);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @describe：根据设置分发通话(全屏提示通话、浮窗通知)
     */
    private void dispatchCall(int fullS0Floating1, LiveCallBean liveCallbaen) {
        // 0 opens the full-screen answer screen; any other value tries the floating window. The
        // window shows only if overlays are allowed and none is already up (state 0), so a second
        // call while one shows is dropped. Without overlay permission, a LiveCallBaseBean with
        // code 201 is posted for other subscribers.
        if (fullS0Floating1 == 0) {
            Intent intent = new Intent(MainActivity.this, LiveCallAnswerActivity.class);
            intent.putExtra("liveCallBean", liveCallbaen);
            startActivity(intent);
        } else if (PushCallUtils.canDrawOverlays(this)) {
            if (PushCallUtils.getInstance(this).getWindowState() == 0) {
                PushCallUtils.getInstance(this).showPushMsg(liveCallbaen);
            }
        } else {
            LiveCallBaseBean liveCallBaseBean = new LiveCallBaseBean(201, liveCallbaen);
            EventBus.getDefault().post(liveCallBaseBean);
        }
    }

    // 匹配成功后进入直播间
    private class MatchRoomRunnable implements Runnable {
        /**
         * Reads the matchSuccessInfo field when it runs, not when it is posted, so a newer
         * matchSuccess arriving first would be used instead. Opens the anchor or user room by role
         * with canCancel true and sends a report log.
         */
        @Override
        public void run() {
            Intent intent = new Intent();
            if (UserInfoUtils.getInstance().isAnchor()) {
                Log.e("TAG", "我是主播");
                intent.setClass(MainActivity.this, LiveVideoAnchorActivity.class);
                HttpClient2.getInstance().reportLog("100", "主播准备进入房间4:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(MainActivity.this, VideoLiveActivity.class);
                HttpClient2.getInstance().reportLog("100", "用户准备进入房间4:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
            }
            intent.putExtra("matchInfo", matchSuccessInfo);
            intent.putExtra("canCancel", true);
            startActivity(intent);
            Log.e("TAG", "从MainActivity2进来的");
            Log.e("dbg", "从MainActivity2进来的");
        }
    }

    /**
     * Set by startRequestPackageInstallActivity before the settings screen opens and read by
     * installDownloadedApk when that screen returns. Null until then.
     */
    private String installApkPath;
    /**
     * Latest home-call match, written by matchSuccess and read by MatchRoomRunnable.
     */
    private MatchSuccessInfo matchSuccessInfo;

    /**
     * Only "live.create_by_home_call" matches act: play the ring, store the info, then post
     * MatchRoomRunnable, which runs after the current main-thread message finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        Log.e("dbg", "tst_MatchingActivity2222:" + matchSuccessInfo.getType());
        LogUtil.debug("matchSuccess()", matchSuccessInfo.getData().toString());
        if (matchSuccessInfo.getType().equals("live.create_by_home_call")) {
            Log.e("dbg", "222222222");

            CallRingtoneUtils.getInstance().playTurnOn();
            this.matchSuccessInfo = matchSuccessInfo;

            MatchRoomRunnable matchRoomRunnable = new MatchRoomRunnable();
            handler.post(matchRoomRunnable);
        }
    }

    /**
     * 获得照片或视频
     *
     * @param result
     */
    @Override
    public void callBack(MediaSelectResult result) {
        // Uses only the first selected item. The clip screen is started with request code 100,
        // while onActivityResult here acts only on REQUEST_CODE_INSTALL_PERMISSION.
        MediaBean mediaBean = result.getResult().get(0);
        if (mediaBean != null) {
            mediaPath = mediaBean.getOriginalPath();
            // 裁剪
            Intent intent = new Intent(MainActivity.this, VideoClipActivity.class);
            intent.putExtra("url", mediaPath);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        // Shows the update dialog when the stored serverVersionCode is greater than the installed
        // version code, e.g. "120" against 118. An empty code does nothing. A non-numeric code
        // throws NumberFormatException, which the catch below handles like any dialog error. One
        // dialog is created and then reused.
        try {
            String serverCode = PreferenceHelper.getInstance().getString("serverVersionCode", "");
            if (!TextUtils.isEmpty(serverCode)) {

                // 取服务器版本号和当前版本号比较
                if (Long.parseLong(serverCode) > ScreenUtils2.getVersionCode(this)) {

                    // 创建并显示更新对话框
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog(this);
                    }


                    if (isFinishing()) return;
                    updateDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示游戏
     *
     * @param tag
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCheckGame(String tag) {
        // Two tags open the entertainment tab and one opens the match tab. The tab change itself
        // switches the fragment through checkedChangeListener.
        if (tag.equals("show_game_fragment_tag")) {
            ((RadioButton) radioGroup.findViewById(R.id.entertainment_rb)).setChecked(true);
        } else if (tag.equals("goto_duorenliaotian")) {
            ((RadioButton) radioGroup.findViewById(R.id.entertainment_rb)).setChecked(true);
        } else if (tag.equals("guide_new_user_match_tag")) {
            ((RadioButton) radioGroup.findViewById(R.id.match_rb)).setChecked(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the floating call window whenever the activity stops being visible.
        if (PushCallUtils.getInstance(this).isShow) {
            PushCallUtils.getInstance(this).stopWindow();
        }
    }


    /**
     * 接收聊天信息，在后台创建通知栏
     *
     * @param messageSocketBeanSocketBaseBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createLocalNotification(SocketBaseBean<MessageSocketBean> messageSocketBeanSocketBaseBean) {
        LogUtil.debug("createLocalNotification()", messageSocketBeanSocketBaseBean.toString());
        // Set to false when the sender already has a cached entry; that entry is then reused
        // instead of a new one being added.
        boolean containsKey = true;
        try {
            boolean isMessageChatRunning = PreferenceHelper.getInstance().getBoolean("isMessageChatRunning", false);
            boolean isVideoLiveRunning = PreferenceHelper.getInstance().getBoolean("isVideoLiveRunning", false);

            // Shows no notification while a chat or video screen has set its running flag.
            // onCreate resets both flags to false.
            if (isMessageChatRunning || isVideoLiveRunning) {
                return;
            }

            String messageType = messageSocketBeanSocketBaseBean.getType();
            String msgType = messageSocketBeanSocketBaseBean.getData().getData().getType();
            // Only "message.send" events notify, and only when the message type is not
            // "call_video" or "hi". Events of another shape throw inside the try, and the catch
            // swallows them.
            if (!"message.send".equals(messageType) || "call_video".equals(msgType) || "hi".equals(msgType)) {
                return;
            }
            String notificationUid = messageSocketBeanSocketBaseBean.getData().getFromUser().getUid();
            String notificationNick = messageSocketBeanSocketBaseBean.getData().getFromUser().getNickname();
            String notificationLevel = messageSocketBeanSocketBaseBean.getData().getFromUser().getLevel();
            String notificationContent = messageSocketBeanSocketBaseBean.getData().getData().getMsg();

            if (TextUtils.isEmpty(notificationUid) || TextUtils.isEmpty(notificationNick)) {
                return;
            }

            if (notificationUid.equals(userUid)) {
                return;
            }

            String extraAllNotifyContent = "";
            NotificationBean notificationBean = new NotificationBean();
            notificationBean.setUid(notificationUid);
            notificationBean.setNotificationNum(1);
            notificationBean.setNickName(notificationNick);
            notificationBean.setLevel(notificationLevel);
            notificationBean.setMsgType(msgType);

            // For a repeat sender, the count grows by one. The text becomes the notification_num
            // string with the new count, then the nickname and the message. For uid 1234: the
            // first message shows its text with count 1, the second count 2, the third count 3,
            // until a tap clears the entry.
            if (pendingNotifications != null && !pendingNotifications.isEmpty()) {
                for (NotificationBean cacheNotification : pendingNotifications) {
                    if (cacheNotification.getUid().equals(notificationUid)) {
                        cacheNotification.setNotificationNum(cacheNotification.getNotificationNum() + 1);
                        notificationBean = cacheNotification;
                        extraAllNotifyContent = getString(R.string.notification_num, notificationBean.getNotificationNum()) + notificationBean.getNickName() + "：" + notificationContent;
                        containsKey = false;
                        break;
                    }
                }
            }

            if (containsKey) {
                pendingNotifications.add(notificationBean);
            } else {
                notificationContent = extraAllNotifyContent;
            }

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification;
            // API 26+ creates one low-importance channel per sender uid, named after the nickname.
            // Older versions use the compat builder with the ongoing flag.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(notificationUid, notificationNick, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(MainActivity.this)
                        .setChannelId(notificationUid)
                        .setContentTitle(notificationNick)
                        .setContentText(notificationContent)
                        .setContentIntent(createPendingIntent(notificationBean, NotificationReceiver.MY_ACTION_VIEW))
                        .setSmallIcon(com.common.sns.R.mipmap.logo)
                        .build();
            } else {
                notification = new NotificationCompat.Builder(MainActivity.this)
                        .setContentTitle(notificationNick)
                        .setContentText(notificationContent)
                        .setChannelId(notificationUid)
                        .setContentIntent(createPendingIntent(notificationBean, NotificationReceiver.MY_ACTION_VIEW))
                        .setSmallIcon(com.common.sns.R.mipmap.logo)
                        .setOngoing(true)
                        .build();
            }

            // FLAG_AUTO_CANCEL removes the notification on tap. The id is the sender uid parsed as
            // int, so each sender has one notification that later messages replace. A non-numeric
            // uid throws here after the sender was already cached, and the catch below handles it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(Integer.parseInt(notificationUid), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums chatted, customer service, greeting and system counts for both message badges. For
     * example, 40 + 5 + 50 + 10 = 105 shows "99+", and 0 hides both badges. Any parse error is
     * caught and leaves the badges unchanged.
     */
    private void requestUnreadCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_version", "2");

        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                try {

                    JsonParser jsonParser = new JsonParser();
                    TypeToken<BaseBean<UnReadMsgCount>> typeToken = new TypeToken<BaseBean<UnReadMsgCount>>() {
                    };
                    BaseBean<UnReadMsgCount> baseBean = (BaseBean<UnReadMsgCount>) jsonParser.fromJson((String) result, typeToken.getType());
                    if ("0".equals(baseBean.getCode())) {
                        UnReadMsgCount unReadMsgCount = baseBean.getData();
                        int chattedMsgCount = Integer.parseInt(unReadMsgCount.getChatted_msg_count());
                        int customServiceMsgCount = Integer.parseInt(unReadMsgCount.getCustom_service_msg_count());
                        int greetUnReadMsgCount = Integer.parseInt(unReadMsgCount.getGreet_msg_count());
                        int systemMsgCount = Integer.parseInt(unReadMsgCount.getSystem_msg_count());

                        int totalCount = chattedMsgCount + customServiceMsgCount + greetUnReadMsgCount + systemMsgCount;
                        LogUtil.debug("onSuccess()", "totalCount=" + totalCount);

                        if (totalCount > 99) {
                            homeBadge.setBadgeText("99+");
                            redDotTwoBadge.setBadgeText("99+");
                        } else {
                            if (totalCount > 0) {
                                homeBadge.setBadgeText(String.valueOf(totalCount));
                                redDotTwoBadge.setBadgeText(String.valueOf(totalCount));
                            } else {
                                homeBadge.hide(false);
                                redDotTwoBadge.hide(false);
                            }
                        }

                        // 消息页未选中时显示最后一条消息用户的头像
                        if (!rbMessage.isChecked()) {
                            if (!TextUtils.isEmpty(unReadMsgCount.getChatted_msg_count_avatar())) {
                                ImageLoader.with(MainActivity.this)
                                        .load(unReadMsgCount.getChatted_msg_count_avatar())
                                        .into(img_msg_count_avatar);
                                rl_last_avatar.setVisibility(View.VISIBLE);
                                messageCheckLayout.setVisibility(View.GONE);
                            } else {
                                rl_last_avatar.setVisibility(View.GONE);
                                messageCheckLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // Only the system count goes to MatchFragment, and only once that fragment
                        // exists.
                        if (matchFragment != null) {
                            matchFragment.updateSystemRedDot(systemMsgCount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object error) {

            }
        };
        HttpClient2.getInstance().request(httpCallback2, "post", params, "api/System.Msg/msg_count");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgCount(UnReadMsgUpdateEvent eventBus) {
        // Refetches counts on each UnReadMsgUpdateEvent; the event's content is not read.
        requestUnreadCount();
    }

    /**
     * Unless in review mode, shows RecommendVideoActivity after randomDelaySeconds (10 to 15 s).
     * The sender fields are copied into locals now, and the avatar URL gets an image resize query
     * for a 150 px height. The task runs on the shared timer's background thread and starts the
     * activity from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendVideoMessage(RecommendBean bean) {
        // 审核模式，不再执行此逻辑
        if (ReviewModeUtils.isReviewMode()) {
            return;
        }

        String fromuser_nickname = bean.getFromUser().getNickname();
        String fromuser_avatar_orign = bean.getFromUser().getAvatar();
        String fromuser_avatar = fromuser_avatar_orign + "?x-oss-process=image/resize,h_150";
        String fromuser_image_url = bean.getData().getImage_url();
        String fromuser_invite_form_touid = bean.getFromUser().getUid();
        String fromuser_video_url = bean.getData().getVideo_url();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, RecommendVideoActivity.class);
                intent.putExtra("fromuser_nickname", fromuser_nickname);
                intent.putExtra("fromuser_avatar", fromuser_avatar);
                intent.putExtra("fromuser_image_url", fromuser_image_url);
                intent.putExtra("fromuser_video_url", fromuser_video_url);
                intent.putExtra("fromuser_invite_form_touid", fromuser_invite_form_touid);
                startActivity(intent);
            }
        };
        timer.schedule(task, randomDelaySeconds * 1000);
    }

    /**
     * Opens the lottery page through ShareUtils; the event's URL is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lotteryMessage(LotteryBean.DataBean bean) {
        LogUtil.debug("lotteryMessage=", bean.getUrl());
        new ShareUtils(this).startLotteryWeb();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showReadPackDialog(ReadPckBean readPckBean) {
        // true: app 在前台、 false：app 在后台
        boolean validApp = isValid();
        if (!validApp) {
            return;
        }

        // Runs only while the app is in the foreground and this activity is alive. It requests the
        // reward by id with GET, then shows it in redPackDialog unless that dialog is already
        // showing. A non-"0" code toasts the server message. The dialog's click listener does
        // nothing.
        boolean validActivity = ScreenUtils2.isActivityAlive(MainActivity.this);

        if (validActivity) {
            if (readPckBean == null) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("id", readPckBean.getReward_id());
            HttpCallback2 httpCallback2 = new HttpCallback2() {
                @Override
                public void onSuccess(Object result) {
                    TypeToken<BaseBean<ReadPckBean>> subType = new TypeToken<BaseBean<ReadPckBean>>() {
                    };
                    JsonParser jsonParser = new JsonParser();
                    BaseBean<ReadPckBean> baseBean = (BaseBean<ReadPckBean>) jsonParser.fromJson((String) result, subType.getType());
                    if ("0".equals(baseBean.getCode())) {
                        // Shadows the event parameter with the server's copy of the reward.
                        ReadPckBean readPckBean = baseBean.getData();

                        if (!redPackDialog.isDialogShowing()) {
                            redPackDialog.showReadPack(readPckBean, new ConfirmDialog.RedPackListener() {
                                @Override
                                public void clickRedPack() {

                                }
                            });
                        }
                    } else {
                        ToastUtils.showToast(MainActivity.this, baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(Object error) {

                }
            };
            HttpClient2.getInstance().request(httpCallback2, "get", params, "api/User.Info/momentsCompleteGive");
        }
    }

    /**
     * One dialog shared by the red pack, read pack and first charge popups. The isDialogShowing
     * checks stop some of them from opening over another.
     */
    private ConfirmDialog redPackDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tries the install whenever the unknown-sources settings screen returns, whatever
        // resultCode is.
        if (requestCode == REQUEST_CODE_INSTALL_PERMISSION) {
            installDownloadedApk();
        }
    }

    // 调用系统安装器
    private void installDownloadedApk() {
        // Opens the system installer for installApkPath through a FileProvider content URI. The
        // authority, package name + ".fileprovider", must match the provider the app declares. A
        // null path makes new File throw NullPointerException; that or any other failure ends in
        // the toast.
        try {
            final Intent installerIntent = new Intent();

            installerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installerIntent.setAction(Intent.ACTION_VIEW);

            File apkFile = new File(installApkPath);
            installerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            ContentResolver contentResolver = getContentResolver();
            String mimeType = contentResolver.getType(uri);
            installerIntent.setDataAndType(uri, mimeType);

            startActivity(installerIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "安装失败，可点击通知栏下载任务安装");
        }
    }

    /**
     * Request code for the unknown-sources settings screen, distinct from the 100 used for the
     * clip screen.
     */
    private static final int REQUEST_CODE_INSTALL_PERMISSION = 1000;

    // 启动开启安装未知来源应用的设置页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRequestPackageInstallActivity(EventBusBean<String> eventBusBean) {
        // Stores the APK path first, because installDownloadedApk reads it when the settings
        // screen returns.
        if ("requestPakageInstall".equals(eventBusBean.getMessage())) {
            installApkPath = eventBusBean.getData();
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
        }
    }

    /**
     * Listener whose callbacks do nothing, passed to the gift dialogs built in setWeekStarChange.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
        }

        @Override
        public void giftDialogDismiss() {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWeekStarChange(WeekStarBean weekStarChange) {
        LogUtil.debug("setWeekStarChange()", weekStarChange.getToUid() + "=weekStarChange.getToUid()");
        // Events without a target uid are ignored. The gift dialog is built for
        // AppContext.getCurrentActivity(), so it opens over whichever screen is current, not
        // necessarily this one. ThreadMode.MAIN already puts this on the main thread, so
        // runOnUiThread runs the block immediately.
        if (!TextUtils.isEmpty(weekStarChange.getToUid())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GiftListUtils gift = new GiftListUtils(AppContext.getCurrentActivity(), "", weekStarChange.getToUid());
                    gift.getGiftListFromServer();
                    gift.setGiftEventListener(giftEventListener);
                    gift.showGiftsDialog();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> messageSocketBeanSocketBaseBean) {
        MessageSocketBean data = messageSocketBeanSocketBaseBean.getData();
        MessageSocketBean.DataBean dataBean = data.getData();

        String fromUserUid = data.getFromUser().getUid();
        String diamond = dataBean.getDiamond();

        // Only for userType "2": the diamond value from another user's message is saved as
        // diamond_value, and the user's own messages leave it unchanged.
        if (!fromUserUid.equals(UserPrefs.getInstance().getString("user_uid", "")) && userType.equals("2")) {
            PreferenceHelper.getInstance().putString("diamond_value", diamond);
        }
    }

}
