package com.norbetor.ie.socket;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.WebSocket;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import io.reactivex.disposables.Disposable;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.norbetor.ie.bean.CallCancelBean;
import com.norbetor.ie.bean.DanMuBean;
import com.norbetor.ie.bean.GameGiftSocketBean;
import com.norbetor.ie.bean.GameLivePopBean;
import com.norbetor.ie.bean.GameMessageSocketBean;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.GroupTimeOutBean;
import com.norbetor.ie.bean.GroupchatCloseBean;
import com.norbetor.ie.bean.GroupchatLeaveBean;
import com.norbetor.ie.bean.JoinRoomSocketBean;
import com.norbetor.ie.bean.LeaveRoomSocketBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.LiveCloseSocketBean;
import com.norbetor.ie.bean.LiveCloseTipsSocketBean;
import com.norbetor.ie.bean.LiveGameCloseSocketBean;
import com.norbetor.ie.bean.LiveHeartBean;
import com.norbetor.ie.bean.LotteryBroadCast;
import com.norbetor.ie.bean.MaskingDataBean;
import com.norbetor.ie.bean.MatchCountBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.MatchVideoBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.PkCreateBean;
import com.norbetor.ie.bean.PkEndBean;
import com.norbetor.ie.bean.PkRefuseBean;
import com.norbetor.ie.bean.PkResponseBean;
import com.norbetor.ie.bean.PkSendGiftBean;
import com.norbetor.ie.bean.PkTimeOutBean;
import com.norbetor.ie.bean.PopupBean;
import com.norbetor.ie.bean.ReadMsgUpdateEvent;
import com.norbetor.ie.bean.SendGameSocketBean;
import com.norbetor.ie.bean.SendRoomHeartFailEvent;
import com.norbetor.ie.bean.SendSocketLoginBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.SocketGroupInviteBean;
import com.norbetor.ie.bean.SocketStatus;
import com.norbetor.ie.bean.StopInputBean;
import com.norbetor.ie.bean.UnReadMsgUpdateEvent;
import com.norbetor.ie.bean.VideoCallBroadCast;
import com.norbetor.ie.bean.WxRecommendBean;
import com.norbetor.ie.bean.socket_bean.ForbiddenBean;
import com.norbetor.ie.bean.socket_bean.LotteryBean;
import com.norbetor.ie.bean.socket_bean.MatchConfirmBean;
import com.norbetor.ie.bean.socket_bean.MatchConfirmCancelBean;
import com.norbetor.ie.bean.socket_bean.PictureBurnSocketBean;
import com.norbetor.ie.bean.socket_bean.RecommendBean;
import com.norbetor.ie.bean.socket_bean.SocketBaseRoomBean;
import com.norbetor.ie.bean.socket_bean.SocketListBaseBean;
import com.norbetor.ie.bean.socket_bean.SystemMessageSocketBeanV2;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import swb.ig.AppContext;

/**
 * All state lives in the single instance from getInstance: the address used by every send and
 * close, the two heartbeat runnables, and the Handler that schedules them.
 */
public class RxWebSocketUtils {

    /**
     * Created lazily on the first getInstance call and never replaced, so every caller shares the
     * same subscriber, timers and address.
     */
    private static RxWebSocketUtils rxWebSocket;

    /**
     * Created on the first socket open and then reused, so handler.removeCallbacks in onClose can
     * find the same object that was posted.
     */
    private HeartRunnable heartRunnable;
    /**
     * Only one room heartbeat exists at a time; sendLiveHeart points it at a new room instead of
     * creating a second runnable.
     */
    private RoomLiveHeartRunnable roomLiveHeartRunnable;

    /**
     * The same parser decodes every incoming frame and every HTTP heartbeat reply, and encodes the
     * login frame.
     */
    private JsonParser gson = new JsonParser();
    /**
     * Stays null until register gets past its empty checks; every send, close and the login frame
     * use this string as the connection key passed to RxWebSocket.
     */
    private String url;

    private boolean isRegister;
    public static final String TAG = "MyWebSocket";
    /**
     * Ping interval in milliseconds; the first ping goes out 10 seconds after the socket opens,
     * then one every 10 seconds while a user is logged in.
     */
    public static final int timeout = 10000;
    /**
     * Room heartbeat interval in milliseconds; the first heartbeat is sent at once and then every
     * 5 seconds.
     */
    public static final int LIVE_ROOM_HEART_INTERVAL = 5000;
    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * singleton, so both heartbeat loops run on that thread and getInstance must first be called
     * on a thread that has a Looper.
     */
    private Handler handler = new Handler();

    private RxWebSocketUtils() {
    }

    /**
     * 单例模式 创建websocket全局唯一对象
     */
    public static RxWebSocketUtils getInstance() {
        // No locking, so the check-then-create relies on callers reaching it from one thread.
        if (rxWebSocket == null) {
            rxWebSocket = new RxWebSocketUtils();
        }
        return rxWebSocket;
    }

    /**
     * 注册
     */
    public void register(Activity activity) {
        // The flag is set before the address checks, so it is true even when the method returns
        // without connecting.
        isRegister = true;
        // Reads the backup IM host from preferences; the default only covers a missing key, not a
        // stored empty value.
        String domain = PreferenceHelper.getInstance().getString("imBackUpDomain", "im.chat.example");
        // The port is kept as a string; with no stored value it becomes "8283".
        String port = PreferenceHelper.getInstance().getString("backUpPort", String.valueOf(8283));

        // A stored empty host or port ends registration here: nothing is subscribed and url keeps
        // its previous value, so later sends still target the old address or null.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(port)) {
            return;
        }
        url = "ws://"+domain+":"+port;
        // The config is global to RxWebSocket and set before get, so this connection uses it:
        // library logging off and a reconnect attempt every 2 seconds after a drop.
        RxWebSocket.setConfig(new Config.Builder().setShowLog(false)
        .setReconnectInterval(2L, TimeUnit.SECONDS)
                .build());

        // The subscription is bound to the activity's lifecycle, so the socket subscription ends
        // when that activity finishes, even if unregister is never called.
        RxWebSocket.get(url)
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribe(webSocketSubscriber);
    }


    /**
     * The callbacks use serviceStatus only when they fire, by which time that field, declared
     * further down, has been initialized.
     */
    private WebSocketSubscriber webSocketSubscriber = new WebSocketSubscriber() {

        @Override
        protected void onOpen(WebSocket response) {
            // Login goes out before the ping loop is scheduled, and both do nothing useful without
            // a stored uid and token.
            sendSocketLoginInfo();//登录
            // Posts the first ping 10 seconds ahead; HeartRunnable then reschedules itself.
            sendHeartBreak(); // 开启心跳
            // Status "1" marks an open connection and "2" a reconnect; the same SocketStatus
            // object is changed and posted each time, so subscribers that keep it see later
            // changes.
            serviceStatus.setStatus("1");
            EventBus.getDefault().post(serviceStatus);
        }

        @Override
        protected void onMessage(String message) {
            // Any exception from parsing or posting is swallowed, so one bad frame, such as one
            // whose data is missing, drops only that frame. Events already posted for it stay
            // posted, and the stream keeps running.
            try {
                parseSocketMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onReconnect() {
            // Posted on each reconnect attempt so screens can show a reconnecting state; the ping
            // loop is restarted only when onOpen fires again.
            serviceStatus.setStatus("2");
            EventBus.getDefault().post(serviceStatus);
        }

        @Override
        protected void onClose() {
            // Only the ping loop is cancelled here; the room heartbeat keeps its schedule until
            // closeLiveHeart or unregister removes it.
            if(heartRunnable!=null) {
                handler.removeCallbacks(heartRunnable);
            }
        }
    };

    /**
     * One status object is shared by every open and reconnect event.
     */
    private SocketStatus serviceStatus = new SocketStatus();



    /**
     * 解析信息
     */
    private void parseSocketMessage(String s) {
        // Each frame is parsed twice: once with no generic type just to read "type", then again
        // below with a TypeToken so that "data" becomes the matching bean.
        LogUtil.debug("parseSocketMessage()", s.toString() + "message");


        // A frame that is not valid JSON throws here, and onMessage catches it.
        SocketBaseBean socketBaseBean = gson.fromJson(s, SocketBaseBean.class);


        String type = socketBaseBean.getType();
        LogUtil.debug("socket", "type:" + type + ",msg:" + s);
        Log.e("fwjsdaasdad", "type:" + type + ",msg:" + s);
        // A frame with no "type" gives null, and switching on a null String throws
        // NullPointerException, which onMessage swallows. Types not listed fall to default and are
        // ignored.
        switch (type) {
            case "message_send_custom_faq":
            case "message.send":
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                // fromJson fills data with a MessageSocketBean instead of a generic map.
                Type type1 = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();


                // Both the FAQ message type and the plain send type share this bean and the two
                // events that follow.
                SocketBaseBean<MessageSocketBean> messageBean = gson.fromJson(s, type1);

                LogUtil.debug("systemMessage()", "messageBean.getData().toString()=" + messageBean.getData().toString());

                // The whole envelope is posted, not just its data. EventBus dispatches on the
                // runtime class, and generics are erased, so every SocketBaseBean posted in this
                // switch reaches the same subscriber methods. Those subscribers must check getType
                // or the data class themselves.
                EventBus.getDefault().post(messageBean);


                // A separate empty event follows each new message so unread counters refresh,
                // after the message event itself.
                UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
                EventBus.getDefault().post(unReadMsgUpdateEvent);


                break;
            // A "side_send" frame is not shown as a message; only the sender's uid is forwarded,
            // as a ReadMsgUpdateEvent.
            case "message.side_send":
                Type sendType = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();


                SocketBaseBean<MessageSocketBean> sendBean = gson.fromJson(s, sendType);
                LogUtil.debug("systemMessage()", "messageBean.getData().toString()=" + sendBean.getData().toString());
                ReadMsgUpdateEvent readMsgUpdateEvent = new ReadMsgUpdateEvent();
                // A missing data or fromUser object throws here before anything is posted for this
                // frame.
                readMsgUpdateEvent.setUid(sendBean.getData().getFromUser().getUid());

                EventBus.getDefault().post(readMsgUpdateEvent);


                break;
            case "multi_chat.send":
                Type roomType = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();


                // Group chat messages are posted as the envelope, the same class as private
                // messages, so subscribers tell them apart by getType.
                SocketBaseBean<MessageSocketBean> roomBean = gson.fromJson(s, roomType);
                EventBus.getDefault().post(roomBean);

                break;
            case "multi_chat.banned_post":
                Type banType = new TypeToken<SocketBaseBean<StopInputBean>>() {
                }.getType();

                // Only the data part of a ban notice is posted, so subscribers receive a
                // StopInputBean directly.
                SocketBaseBean<StopInputBean> stopInput = gson.fromJson(s, banType);

                EventBus.getDefault().post(stopInput.getData());

                break;
            // Removal and revocation parse identically and post the envelope; the "type" field
            // inside it is the only way for a subscriber to tell which one happened.
            case "multi_chat.remove":
            case "multi_chat.revoke":
                Type typeRe = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();


                SocketBaseBean<MessageSocketBean> messageReBean = gson.fromJson(s, typeRe);
                EventBus.getDefault().post(messageReBean);

                break;
            case "multi_chat.invite":
                Type invite = new TypeToken<SocketBaseBean<SocketGroupInviteBean>>() {
                }.getType();

                // Only the invite data is posted, as a SocketGroupInviteBean.
                SocketBaseBean<SocketGroupInviteBean> groupInviteBean = gson.fromJson(s, invite);


                EventBus.getDefault().post(groupInviteBean.getData());


                break;
            case "live.call":


                // In review mode incoming live calls are dropped without posting anything.
                if (ReviewModeUtils.isReviewMode()) {
                    break;
                }

                Type typeL = new TypeToken<SocketBaseBean<LiveCallBean>>() {
                }.getType();

                SocketBaseBean<LiveCallBean> liveCallBeanSocketBaseBean = gson.fromJson(s, typeL);


                LiveCallBean liveCallData = liveCallBeanSocketBaseBean.getData();
                // The bean is tagged with its origin because "live.call" and "home.call" post the
                // same class; subscribers read this tag to tell the two call kinds apart.
                liveCallData.setLiveCall("live.call");


                EventBus.getDefault().post(liveCallData);


                break;
            case "home.call":
                if (ReviewModeUtils.isReviewMode()) {
                    // return here has the same effect as break, since nothing runs after the
                    // switch.
                    return;
                }

                Type homeCall = new TypeToken<SocketBaseBean<LiveCallBean>>() {
                }.getType();

                SocketBaseBean<LiveCallBean> liveCallBeanSocketBaseBean1 = gson.fromJson(s, homeCall);

                LiveCallBean liveCallBean = liveCallBeanSocketBaseBean1.getData();
                liveCallBean.setLiveCall("home.call");

                EventBus.getDefault().post(liveCallBean);

                break;

            case "live.create":
            case "live.create_by_call":
            case "live.create_by_home_call":
                // These logs record the arrival time of room-creation frames together with the
                // full frame.
                Log.e("fwj", "call—type:" + type + ":" + TimeUtils.getInstance().getDateTime2());
                Log.e("fwj", "call—msg:" + s);
                Type d_ = new TypeToken<SocketBaseBean<MatchSuccessInfo>>() {
                }.getType();


                // All three room-creation types share MatchSuccessInfo.
                SocketBaseBean<MatchSuccessInfo> matchSuccessInfoSocketBaseBean_ = gson.fromJson(s, d_);


                MatchSuccessInfo data_ = matchSuccessInfoSocketBaseBean_.getData();
                // Copies the envelope's type into the bean, because only the data object is posted
                // and subscribers need to know which of the three creation paths produced it.
                data_.setTypeCall(matchSuccessInfoSocketBaseBean_.getType());
                // The event is posted before the heartbeat starts, so subscribers run before any
                // heartbeat is sent.
                EventBus.getDefault().post(data_);

                // Without inner room data only the event is posted; no report, heartbeat or status
                // update happens.
                if (null != data_.getData()) {
                    String room_id = data_.getData().getRoomId();
                    // The report, the room heartbeat and the status update all use the same room
                    // id taken from the inner data.
                    HttpClient2.getInstance().reportLog("120", "收到创建房间socket：" + type, room_id);
                    //开启直播间心跳
                    sendLiveHeart(room_id);

                    //更新房间状态
                    HttpClient2.getInstance().updateStatus("0", room_id);
                }

                break;
            case "live.cancel":
            case "live.refuse":
            case "home.cancel":
                // Caller cancel, callee refusal and home-call cancel share one bean; after the
                // event is posted, the original type survives only in the envelope.
                Type cancel = new TypeToken<SocketBaseBean<CallCancelBean>>() {
                }.getType();

                SocketBaseBean<CallCancelBean> callCancelBeanSocketBaseBean = gson.fromJson(s, cancel);

                CallCancelBean callCancelBean = callCancelBeanSocketBaseBean.getData();

                // Posted twice, once as the data bean and once as the envelope, so subscribers to
                // either class are notified and a subscriber to both runs twice for one frame.
                EventBus.getDefault().post(callCancelBean);
                EventBus.getDefault().post(callCancelBeanSocketBaseBean);

                break;
            case "system.msgv2":
                Type d2 = new TypeToken<SocketBaseBean<SystemMessageSocketBeanV2>>() {
                }.getType();


                SocketBaseBean<SystemMessageSocketBeanV2> systemMessageSocketBeanV2SocketBaseBean = gson.fromJson(s, d2);

                // A null data object throws in this log call, so the system message and unread
                // events are then not posted.
                LogUtil.debug("systemMessage()", "systemMessage=" + systemMessageSocketBeanV2SocketBaseBean.getData().toString());
                SystemMessageSocketBeanV2 systemMessageSocketBeanV2 = systemMessageSocketBeanV2SocketBaseBean.getData();
                EventBus.getDefault().post(systemMessageSocketBeanV2);
                // Like private messages, a system message also triggers an unread-count refresh
                // after its own event.
                UnReadMsgUpdateEvent unReadMsgUpdateEvent2 = new UnReadMsgUpdateEvent();
                EventBus.getDefault().post(unReadMsgUpdateEvent2);

                break;

            case "connect.login_error":
                Type t1 = new TypeToken<SocketBaseBean<BaseBean>>() {
                }.getType();


                SocketBaseBean<BaseBean> baseBeanSocketBaseBean = gson.fromJson(s, t1);

                BaseBean baseBean = baseBeanSocketBaseBean.getData();
                // Only a login error whose code is exactly "400" ends the session; any other code
                // or a missing data object is ignored.
                if (baseBean != null && "400".equals(baseBean.getCode())) {
                    // Stored user data is cleared before the login screen starts.
                    UserPrefs.getInstance().clear(AppContext.getContext());

                    Intent intent = new Intent();
                    // The login activity is named by a class-name string, so this string must
                    // match the activity's real class name, or startActivity fails when the intent
                    // is resolved.
                    intent.setComponent(new ComponentName(AppContext.getContext(),
                            "app.chat.LoginActivity"));
                    // NEW_TASK is required to start an activity from a non-activity context, and
                    // CLEAR_TASK removes the existing back stack so the user cannot return to
                    // logged-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppContext.getContext().startActivity(intent);
                }

                break;
            case "live.heart":
                // 房间心跳
                Type t2 = new TypeToken<SocketBaseBean<LiveHeartBean>>() {
                }.getType();


                SocketBaseBean<LiveHeartBean> liveHeartBeanSocketBaseBean = gson.fromJson(s, t2);

                LiveHeartBean liveHeart = liveHeartBeanSocketBaseBean.getData();
                // A heartbeat reply without data is skipped instead of posting null.
                if (liveHeart != null) {
                    EventBus.getDefault().post(liveHeart);
                }
                break;
            case "live.close":
                // 房间关闭
                Type t3 = new TypeToken<SocketBaseBean<LiveCloseSocketBean>>() {
                }.getType();


                SocketBaseBean<LiveCloseSocketBean> liveCloseSocketBeanSocketBaseBean = gson.fromJson(s, t3);

                // Room-close notices are posted only when data is present.
                LiveCloseSocketBean liveCloseSocketBean = liveCloseSocketBeanSocketBaseBean.getData();
                if (liveCloseSocketBean != null) {
                    EventBus.getDefault().post(liveCloseSocketBean);
                }
                break;
            case "gift.send":
                // 派发礼物消息
                Log.e("fwj", "socket_gift:" + s);
                Type t4 = new TypeToken<SocketBaseBean<GiftSocketBean>>() {
                }.getType();


                SocketBaseBean<GiftSocketBean> giftSocketBeanSocketBaseBean = gson.fromJson(s, t4);

                // Unlike the room events above, gifts are posted with no null check on data.
                GiftSocketBean giftSocketBean = giftSocketBeanSocketBaseBean.getData();
                EventBus.getDefault().post(giftSocketBean);

                break;

            case "recommend.video":
                Type t14 = new TypeToken<SocketBaseBean<RecommendBean>>() {
                }.getType();


                SocketBaseBean<RecommendBean> recommendBeanSocketBaseBean = gson.fromJson(s, t14);

                // Video recommendations post only their data bean.
                RecommendBean recommend = recommendBeanSocketBaseBean.getData();
                EventBus.getDefault().post(recommend);
                break;
            case "recommend.wx":
                Type wxrecommend = new TypeToken<SocketBaseBean<WxRecommendBean>>() {
                }.getType();


                SocketBaseBean<WxRecommendBean> recommendBeanSocketBaseBean2 = gson.fromJson(s, wxrecommend);

                // The "wx" recommendation has its own bean, posted the same way.
                WxRecommendBean wxRecommendBean = recommendBeanSocketBaseBean2.getData();
                EventBus.getDefault().post(wxRecommendBean);

                break;
            case "activity.lottery":
                Type t41 = new TypeToken<SocketBaseBean<LotteryBean>>() {
                }.getType();

                SocketBaseBean<LotteryBean> lotteryBeanSocketBaseBean = gson.fromJson(s, t41);
                // The lottery data sits two levels deep, in data.data; a missing level throws here
                // and nothing is posted or stored.
                LotteryBean.DataBean lotteryData = lotteryBeanSocketBaseBean.getData().getData();
                // The URL is saved before posting, so a subscriber that reads "lottery_url" from
                // UserPrefs while handling the event already sees the new value.
                UserPrefs.getInstance().putString("lottery_url", lotteryData.getUrl());
                EventBus.getDefault().post(lotteryData);


                break;
            case "global.broadcast":
                Type t142 = new TypeToken<SocketBaseBean<LotteryBroadCast>>() {
                }.getType();


                // Global broadcasts post their data as a LotteryBroadCast.
                SocketBaseBean<LotteryBroadCast> lotteryBroadCastBeanSocketBaseBean = gson.fromJson(s, t142);


                LotteryBroadCast lotteryBroadCast = lotteryBroadCastBeanSocketBaseBean.getData();
                EventBus.getDefault().post(lotteryBroadCast);
                break;
            case "channel.broadcast":
                Type t143 = new TypeToken<SocketBaseBean<VideoCallBroadCast>>() {
                }.getType();


                // Channel broadcasts and "global.broadcast_online" below both post a
                // VideoCallBroadCast with no type tag, so subscribers cannot tell which of the two
                // frames produced an event.
                SocketBaseBean<VideoCallBroadCast> lotteryBroadCastBeanSocketBaseBean2 = gson.fromJson(s, t143);


                VideoCallBroadCast lotteryBroadCast2 = lotteryBroadCastBeanSocketBaseBean2.getData();

                EventBus.getDefault().post(lotteryBroadCast2);
                break;
            case "global.broadcast_online":
                Type t144 = new TypeToken<SocketBaseBean<VideoCallBroadCast>>() {
                }.getType();


                SocketBaseBean<VideoCallBroadCast> lotteryBroadCastBeanSocketBaseBean3 = gson.fromJson(s, t144);


                VideoCallBroadCast lotteryBroadCast3 = lotteryBroadCastBeanSocketBaseBean3.getData();

                EventBus.getDefault().post(lotteryBroadCast3);
                break;
            case "live.close_tips":
                // 房间关闭提示
                Type t31 = new TypeToken<SocketBaseBean<LiveCloseTipsSocketBean>>() {
                }.getType();
                // Close-tip notices are posted only when their data is present.
                SocketBaseBean<LiveCloseTipsSocketBean> liveCloseTipsSocketBeanSocketBaseBean = gson.fromJson(s, t31);

                LiveCloseTipsSocketBean liveCloseTipsSocketBean = liveCloseTipsSocketBeanSocketBaseBean.getData();
                if (liveCloseTipsSocketBean != null) {
                    EventBus.getDefault().post(liveCloseTipsSocketBean);
                }
                break;
            case "match.count":
                Type t5 = new TypeToken<SocketBaseBean<MatchCountBean>>() {
                }.getType();


                SocketBaseBean<MatchCountBean> matchCountBeanSocketBaseBean = gson.fromJson(s, t5);

                // Match counts are posted with no null check.
                MatchCountBean matchCountBean = matchCountBeanSocketBaseBean.getData();
                EventBus.getDefault().post(matchCountBean);

                break;
            case "message.burn":
                Type t6 = new TypeToken<SocketBaseBean<PictureBurnSocketBean>>() {
                }.getType();


                SocketBaseBean<PictureBurnSocketBean> pictureBurnSocketBeanSocketBaseBean = gson.fromJson(s, t6);

                // Burn notices for pictures post only their data bean.
                PictureBurnSocketBean pictureBurnSocketBean = pictureBurnSocketBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pictureBurnSocketBean);

                break;
            case "popup.send":
            case "task.tip":
            case "task.call":
            case "task.popup":
            case "task.prize":
                // These five popup and task types are parsed from the whole frame as a PopupBean,
                // not from an envelope's data field.
                Type t13 = new TypeToken<PopupBean>() {
                }.getType();


                PopupBean popupBean = gson.fromJson(s, t13);
                EventBus.getDefault().post(popupBean);

                break;
            case "livegame.join":
            case "groupchat.join":
                Type t9 = new TypeToken<SocketBaseBean<JoinRoomSocketBean>>() {
                }.getType();


                // Game-room and group-chat joins share JoinRoomSocketBean, so one subscriber
                // receives both.
                SocketBaseBean<JoinRoomSocketBean> joinRoomSocketBeanSocketBaseBean = gson.fromJson(s, t9);

                JoinRoomSocketBean joinRoomSocketBean = joinRoomSocketBeanSocketBaseBean.getData();
                EventBus.getDefault().post(joinRoomSocketBean);
                break;
            case "game.send":
                Type t10 = new TypeToken<SocketBaseBean<SendGameSocketBean>>() {
                }.getType();


                SocketBaseBean<SendGameSocketBean> sendGameSocketBeanSocketBaseBean = gson.fromJson(s, t10);

                // Game-send frames post only their data bean.
                SendGameSocketBean sendGameSocketBean = sendGameSocketBeanSocketBaseBean.getData();
                EventBus.getDefault().post(sendGameSocketBean);
                break;
            case "livegame.leave":
                Type t18 = new TypeToken<SocketBaseBean<LeaveRoomSocketBean>>() {
                }.getType();


                SocketBaseBean<LeaveRoomSocketBean> leaveRoomSocketBeanSocketBaseBean = gson.fromJson(s, t18);

                // Only game rooms have a leave handled here; group-chat leaves arrive under
                // "groupchat.leave" further down.
                LeaveRoomSocketBean leaveRoomSocketBean = leaveRoomSocketBeanSocketBaseBean.getData();
                EventBus.getDefault().post(leaveRoomSocketBean);
                break;
            case "livegame.close":

                Type t81 = new TypeToken<SocketBaseBean<LiveGameCloseSocketBean>>() {
                }.getType();


                SocketBaseBean<LiveGameCloseSocketBean> liveGameCloseSocketBeanSocketBaseBean = gson.fromJson(s, t81);

                LiveGameCloseSocketBean liveGameCloseSocketBean = liveGameCloseSocketBeanSocketBaseBean.getData();

                // The game-close event is skipped when data is missing.
                if (liveGameCloseSocketBean != null) {
                    EventBus.getDefault().post(liveGameCloseSocketBean);
                }
                break;
            case "livegame.barrage":
            case "groupchat.barrage":

                Type t28 = new TypeToken<SocketBaseBean<DanMuBean>>() {
                }.getType();

                // Bullet-chat frames from game rooms and group chats post the same DanMuBean.
                SocketBaseBean<DanMuBean> danMuBeanSocketBaseBean = gson.fromJson(s, t28);

                DanMuBean danMuBean = danMuBeanSocketBaseBean.getData();
                EventBus.getDefault().post(danMuBean);
                break;
            case "livegame.message":
            case "groupchat.message":
                // This log uses the first, untyped parse; a frame with no data throws here before
                // the typed parse runs.
                LogUtil.debug("parseSocketMessage()", socketBaseBean.getData().toString());

                Type t30 = new TypeToken<SocketBaseBean<GameMessageSocketBean>>() {
                }.getType();


                // Game-room and group-chat messages share GameMessageSocketBean.
                SocketBaseBean<GameMessageSocketBean> liveGameSocketBeanSocketBaseBean = gson.fromJson(s, t30);

                GameMessageSocketBean liveGameSocketBean = liveGameSocketBeanSocketBaseBean.getData();
                EventBus.getDefault().post(liveGameSocketBean);

                break;
            case "livegame.popularity":
                Type t32 = new TypeToken<SocketBaseBean<GameLivePopBean>>() {
                }.getType();

                SocketBaseBean<GameLivePopBean> liveGamePopBeanSocketBaseBean = gson.fromJson(s, t32);

                // Popularity updates post only their data bean.
                GameLivePopBean liveGamePopBean = liveGamePopBeanSocketBaseBean.getData();
                EventBus.getDefault().post(liveGamePopBean);
                break;

            case "livegame.gift":
                Type t34 = new TypeToken<SocketBaseBean<GameGiftSocketBean>>() {
                }.getType();


                // Game gifts use the ordinary envelope, while group-chat gifts below use a room
                // envelope but post the same GameGiftSocketBean class.
                SocketBaseBean<GameGiftSocketBean> gameGiftSocketBeanSocketBaseBean = gson.fromJson(s, t34);

                GameGiftSocketBean gameGiftSocketBean = gameGiftSocketBeanSocketBaseBean.getData();

                EventBus.getDefault().post(gameGiftSocketBean);
                break;
            case "groupchat.gift":
                Type t36 = new TypeToken<SocketBaseRoomBean<GameGiftSocketBean>>() {
                }.getType();


                // SocketBaseRoomBean is a different envelope class from SocketBaseBean, and the
                // group-chat cases use it when parsing.
                SocketBaseRoomBean<GameGiftSocketBean> groupGiftBeanSocketBaseBean = gson.fromJson(s, t36);

                GameGiftSocketBean groupGift = groupGiftBeanSocketBaseBean.getData();

                EventBus.getDefault().post(groupGift);
                break;
            case "live.masking":
                Type t38 = new TypeToken<SocketBaseBean<MaskingDataBean>>() {
                }.getType();


                SocketBaseBean<MaskingDataBean> maskingDataBeanSocketBaseBean = gson.fromJson(s, t38);
                MaskingDataBean maskingData = maskingDataBeanSocketBaseBean.getData();
                // Masking data is posted only when present.
                if (maskingData != null) {
                    EventBus.getDefault().post(maskingData);
                }


                break;
            case "groupchat.group":
                Type groupListType = new TypeToken<SocketListBaseBean>() {
                }.getType();


                // The group list is parsed from the whole frame into SocketListBaseBean and posted
                // as is.
                SocketListBaseBean baseBean2 = gson.fromJson(s, groupListType);

                EventBus.getDefault().post(baseBean2);
                break;
            case "groupchat.leave":
                Type t4_1 = new TypeToken<SocketBaseRoomBean<GroupchatLeaveBean>>() {
                }.getType();


                // The leave notice is posted as the room envelope, not as its data.
                SocketBaseRoomBean<GroupchatLeaveBean> groupchatLeaveBean = gson.fromJson(s, t4_1);
                EventBus.getDefault().post(groupchatLeaveBean);

                break;
            case "groupchat.close":
                Type t50 = new TypeToken<SocketBaseRoomBean<GroupchatCloseBean>>() {
                }.getType();

                // Close notices post only the data part of the room envelope.
                SocketBaseRoomBean<GroupchatCloseBean> groupchatCloseBeanSocketBaseBean = gson.fromJson(s, t50);

                GroupchatCloseBean groupchatCloseBean = groupchatCloseBeanSocketBaseBean.getData();
                EventBus.getDefault().post(groupchatCloseBean);
                break;
            case "groupchat.timeout":
                Type t51 = new TypeToken<SocketBaseRoomBean<GroupTimeOutBean>>() {
                }.getType();


                SocketBaseRoomBean<GroupTimeOutBean> groupTimeoutBeanSocketBaseBean = gson.fromJson(s, t51);

                // Timeout notices post only the data part.
                GroupTimeOutBean groupTimeOutBean = groupTimeoutBeanSocketBaseBean.getData();
                EventBus.getDefault().post(groupTimeOutBean);

                break;
            case "groupchat.forbidden":
                Type t52 = new TypeToken<SocketBaseRoomBean<ForbiddenBean>>() {
                }.getType();


                SocketBaseRoomBean<ForbiddenBean> forbiddenBeanSocketBaseBean = gson.fromJson(s, t52);

                // Forbidden notices post only the data part.
                ForbiddenBean groupbeantimeout = forbiddenBeanSocketBaseBean.getData();
                EventBus.getDefault().post(groupbeantimeout);

                break;
            case "livepk.send":
                Type t19 = new TypeToken<SocketBaseBean<PkResponseBean>>() {
                }.getType();

                // Each PK frame type below maps to its own bean, so subscribers can tell the PK
                // events apart by class.
                SocketBaseBean<PkResponseBean> pkResponseBeanSocketBaseBean = gson.fromJson(s, t19);

                PkResponseBean pkResponseBean = pkResponseBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pkResponseBean);
                break;
            case "livepk.agree":
                Type t20 = new TypeToken<SocketBaseBean<PkCreateBean>>() {
                }.getType();

                // Agreement to a PK posts a PkCreateBean.
                SocketBaseBean<PkCreateBean> pkCreateBeanSocketBaseBean = gson.fromJson(s, t20);


                PkCreateBean pkCreateBean = pkCreateBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pkCreateBean);
                break;
            case "livepk.refuse":
                Type t22 = new TypeToken<SocketBaseBean<PkRefuseBean>>() {
                }.getType();

                // Refusals post a PkRefuseBean.
                SocketBaseBean<PkRefuseBean> pkRefuseBeanSocketBaseBean = gson.fromJson(s, t22);

                PkRefuseBean pkRefuseBean = pkRefuseBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pkRefuseBean);
                break;
            case "livepk.timeout":
                Type t23 = new TypeToken<SocketBaseBean<PkTimeOutBean>>() {
                }.getType();

                // Timeouts post a PkTimeOutBean.
                SocketBaseBean<PkTimeOutBean> pkTimeOutBeanSocketBaseBean = gson.fromJson(s, t23);


                PkTimeOutBean pkTimeOutBean = pkTimeOutBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pkTimeOutBean);
                break;
            case "livepk.gift":
                Type t24 = new TypeToken<SocketBaseBean<PkSendGiftBean>>() {
                }.getType();

                // PK gifts post a PkSendGiftBean.
                SocketBaseBean<PkSendGiftBean> pkSendGiftBeanSocketBaseBean = gson.fromJson(s, t24);

                PkSendGiftBean pkSendGiftBean = pkSendGiftBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pkSendGiftBean);
                break;
            case "livepk.end":
                Type t25 = new TypeToken<SocketBaseBean<PkEndBean>>() {
                }.getType();

                // The end of a PK posts a PkEndBean.
                SocketBaseBean<PkEndBean> pkEndBeanSocketBaseBean = gson.fromJson(s, t25);

                PkEndBean pkEndBean = pkEndBeanSocketBaseBean.getData();
                EventBus.getDefault().post(pkEndBean);
                break;


            case "match.confirm":
                Type t26 = new TypeToken<SocketBaseBean<MatchConfirmBean>>() {
                }.getType();

                // Match confirmation is posted as the envelope and so goes to the same
                // SocketBaseBean subscribers as the message and cancel envelopes.
                SocketBaseBean<MatchConfirmBean> matchConfirmBeanSocketBaseBean = gson.fromJson(s, t26);

                EventBus.getDefault().post(matchConfirmBeanSocketBaseBean);
                break;
            case "agora.log":
                // The type string itself is the event, so only subscribers that take a String
                // receive it; the frame's data is not passed on.
                EventBus.getDefault().post(type);
                break;
            case "match.confirm_cancel":
                Type t61 = new TypeToken<SocketBaseBean<MatchConfirmCancelBean>>() {
                }.getType();

                // Confirmation cancels are also posted as an envelope, and subscribers tell them
                // from confirmations by the data class or getType.
                SocketBaseBean<MatchConfirmCancelBean> matchConfirmCancelBeanSocketBaseBean = gson.fromJson(s, t61);

                EventBus.getDefault().post(matchConfirmCancelBeanSocketBaseBean);

                break;
            case "live.novice_video":
                Type t71 = new TypeToken<SocketBaseBean<MatchVideoBean>>() {
                }.getType();

                // Novice video frames post only their MatchVideoBean data.
                SocketBaseBean<MatchVideoBean> matchCountBeanSocketBaseBean1 = gson.fromJson(s, t71);
                MatchVideoBean matchCountBean2 = matchCountBeanSocketBaseBean1.getData();
                EventBus.getDefault().post(matchCountBean2);
                break;
            // Unknown frame types are ignored without logging.
            default:
                break;
        }
    }

    /**
     * 发送信息给服务器
     */
    public void sendMessageToServer(String msg) {
        // Failures are caught and printed; the message is not queued or retried.
        try {
            RxWebSocket.send(url, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the connection known by url; an exception from the close is only printed.
     */
    public void closeMessageToServer() {
        try {
            LogUtil.debug("url", url);
            RxWebSocket.close(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 注销
     */
    public void unregister() {
        //force close
        Disposable disposable = webSocketSubscriber.getDisposable();
        // Disposes only a live subscription, so calling unregister twice, or after the lifecycle
        // binding has already ended it, does nothing more.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // A null token removes every pending callback and message on this Handler, stopping both
        // the ping loop and the room heartbeat at once.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * The ping loop continues only while a uid and token are stored; once either is empty it stops
     * rescheduling and restarts only on the next onOpen.
     */
    class HeartRunnable implements Runnable {

        @Override
        public void run() {

            String uid = UserPrefs.getInstance().getString("user_uid", "");
            String token = UserPrefs.getInstance().getString("user_token", "");

            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                // The ping is a fixed JSON frame containing just its type.
                sendMessageToServer("{\"type\":\"connect.ping\"}");
                handler.postDelayed(this, timeout);
            }

        }
    }

    /**
     * 每5秒发送心跳
     */
    public void sendLiveHeart(String room_id) {

        // One runnable is reused for every room, so a second room replaces the first instead of
        // adding a loop.
        if (roomLiveHeartRunnable == null) {
            roomLiveHeartRunnable = new RoomLiveHeartRunnable();

        }
        roomLiveHeartRunnable.setRoomId(room_id);
        // Removing before posting keeps a single loop. For example, after calls for room A and
        // then room B, A's pending tick is dropped and B's heartbeat is sent at once and then
        // every 5 seconds.
        handler.removeCallbacks(roomLiveHeartRunnable);
        handler.post(roomLiveHeartRunnable);

    }

    public void closeLiveHeart(String room_id) {
        // Stops the loop only when room_id matches the current room. After switching from A to B,
        // closeLiveHeart("A") does nothing and B keeps beating.
        if (roomLiveHeartRunnable != null && room_id.equals(roomLiveHeartRunnable.getRoomId())) {
            handler.removeCallbacks(roomLiveHeartRunnable);

        }
    }

    /**
     * Holds the room id that the heartbeat targets; because the field is read at run time, a new
     * room set with setRoomId takes effect on the next tick.
     */
    class RoomLiveHeartRunnable implements Runnable {

        private String roomId;

        public RoomLiveHeartRunnable() {
        }


        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        @Override
        public void run() {

            sendRoomLiveHeart(roomId);
            // Reschedules with no condition, unlike the ping loop, so the heartbeat runs until
            // closeLiveHeart or unregister removes it.
            handler.postDelayed(this, LIVE_ROOM_HEART_INTERVAL);

        }
    }


    private void sendRoomLiveHeart(String roomId) {
        // Builds {"type":"live.heart","data":{"room_id":roomId}}; if a put throws, the partly
        // built object is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject.put("type", "live.heart");
            data.put("room_id", roomId);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The socket copy goes through sendMessageToServer, so a send failure is only printed and
        // the HTTP request below still runs.
        sendMessageToServer(jsonObject.toString());


        //同时通过http接口发送房间心跳
        Map<String, String> params = new HashMap<>();
        // The same room id is also sent as a form parameter to the HTTP heartbeat endpoint on
        // every tick.
        params.put("room_id", roomId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                // The reply is cast to String and parsed as BaseBean; any code other than "0"
                // counts as a failure.
                BaseBean baseBean = gson.fromJson((String) response, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post(new SendRoomHeartFailEvent());
                }
            }

            @Override
            public void onFail(Object error) {
                // A network failure posts the same event as a non-zero reply code, so subscribers
                // cannot tell the two apart.
                EventBus.getDefault().post(new SendRoomHeartFailEvent());
            }
        }, "post", params, "api/Room.Live/heart");
    }

    /**
     * 开启心跳
     */
    private void sendHeartBreak() {
        // The runnable is created once; this posts without first removing earlier callbacks, and
        // relies on onClose having removed them.
        if (heartRunnable == null) heartRunnable = new HeartRunnable();
        handler.postDelayed(heartRunnable, timeout);
    }

    /**
     * 发送链接信息   关于token
     */
    private void sendSocketLoginInfo() {
        // With no stored uid or token nothing is sent, and the login is not retried until the
        // socket opens again.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            SendSocketLoginBean sendSocketLoginBean = new SendSocketLoginBean("connect.login",
                    new SendSocketLoginBean.DataBean(uid, token));

            // The frame carries type "connect.login" with the uid and token as its data.
            String s = gson.toJson(sendSocketLoginBean);
            // Sent straight through RxWebSocket rather than sendMessageToServer, so an exception
            // here is not caught in this method and reaches onOpen, before the ping loop is
            // scheduled.
            RxWebSocket.send(url, s);
        }
    }


}
