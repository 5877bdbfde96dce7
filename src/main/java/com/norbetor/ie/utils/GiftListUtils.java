/*
 * Loads gift catalogues from the server, shows a gift-picking dialog, sends the chosen gift to one
 * of several endpoints and plays gift animations. getGiftListFromServer starts three independent
 * async requests (regular, points and backpack lists). The regular-list parser also prefetches
 * each gift's animation file or hands the gift to a zip downloader. The show methods build one
 * GiftsDialog from whatever lists are cached and route its clicks by isGameGift, isRoomChatGift
 * and the tab type. Send callbacks store the new balance in UserPrefs, push it to the dialog, and
 * re-request the backpack or points list, so these paths expect giftsDialog to exist.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.FileDownloader;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CoinBean;
import com.norbetor.ie.bean.GameGiftSocketBean;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.GiftImageView;
import app.dialog.GiftItemView;
import app.dialog.GiftsDialog;

/**
 * 礼物列表数据相关
 */
public class GiftListUtils {
    // 礼物列表
    private List<GiftBean> giftList;// 普通礼物
    /**
     * Null until a backpack response with code "0" arrives; showGiftsDialog() treats null as "not
     * loaded yet" and requests it again.
     */
    private List<GiftBean> giftPackageList; // 礼物-背包
    /**
     * Filled by getGiftIntegralList; passed to the dialog constructor and later to
     * setIntegralGiftList, and null means "not loaded yet" in showGiftsDialog().
     */
    private List<GiftBean> giftIntegralList; // 礼物-积分
    /**
     * Filled only by getGiftIntegralListV2 and read only by getGiftListV2 when type is "1"; it
     * never reaches the dialog and triggers no animation prefetch.
     */
    private List<GiftBean> giftIntegralListV2; // 礼物-积分
    private List<GameGiftSocketBean> gameGiftList = new ArrayList<>();


    // 发送记录
    private List<GiftBean> sendGiftList;
    /**
     * Set only by the three-argument constructor, and used for the dialog, toasts and the zip
     * downloader. After the no-argument constructor it stays null, as do sendGiftList and
     * animationUtils, so only the list getters work in that case.
     */
    private Context context;
    // 礼物小动画
    private GiftItemView giftItemView;
    /**
     * Second banner slot used for game gifts. Only the two bindGiftView overloads that take two
     * GiftItemViews set it, and startGameSmallGiftAnimation dereferences it on every call.
     */
    private GiftItemView giftItemViewNext;
    // 礼物大动画
    private GiftFrameAnimationUtils animationUtils;
    // 礼物对话框
    private GiftsDialog giftsDialog;
    /**
     * Sent as room_id only when non-empty, so an empty or null room id leaves the key out of every
     * send request.
     */
    private String roomId;
    /**
     * Recipient sent as to_uid by every send path; it can be changed by setToUid without
     * rebuilding the dialog.
     */
    private String toUid;
    /**
     * Sent as own_uid only while isRoomChatGift is true.
     */
    private String ownuid;

    //是否是游戏
    private boolean isGameGift;
    //是否是聊天直播间
    private boolean isRoomChatGift;

    private GiftEventListener giftEventListener;
    private SvgaEventListener svgaEventListener;
    private OnCoinUpdateCallBack coinUpdateCallBack;
    private OnGiftLoadCallBack giftLoadCallBack;
    /**
     * Count chosen in the dialog on the last click. sendGiftByGroup sends it as repeat_num, and
     * the game and room-chat paths send it as gift_num. It stays "1" until the first click.
     */
    private String gitNum = "1";
    /**
     * Group count from the last dialog click; sendGiftByCall and sendGiftByCall_Integral send it
     * as repeat_num.
     */
    private String gitNumGroup = "1";
    private boolean isRefreshPackage = false;
    private boolean isRefreshIntegral = false;

    /**
     * Passed to the dialog together with backpack and points lists. Several requests share this
     * one field, so each callback passes the value it holds when the response arrives, not when
     * the request was made. showGiftsDialog() sets it to 1 before re-requesting a missing list.
     * getGiftListFromServer and the update methods reset it to 0.
     */
    private int loadGiftState;//礼物加载状态  1:表示需要在礼物请求回来后，重新刷新数据

    /**
     * With isRoomChatGift this picks the send path: both true uses the groupchat endpoint, game
     * only uses the game endpoint, and false falls back to the coin or points endpoints.
     */
    public void setGameGift(boolean gameGift) {
        isGameGift = gameGift;
    }

    /**
     * Also controls whether own_uid is added to send requests.
     */
    public void setRoomChatGift(boolean roomChatGift) {
        isRoomChatGift = roomChatGift;
    }

    /**
     * Leaves context, sendGiftList and animationUtils null, so animation, dialog and send methods
     * must not be used on an instance built this way.
     */
    public GiftListUtils() {
        giftList = new ArrayList<>();
        gameGiftList = new ArrayList<>();
    }

    /**
     * The only constructor that prepares everything needed for animations and the dialog. Lists
     * start empty or null and are filled by the fetch methods.
     */
    public GiftListUtils(Context context, String roomId, String toUid) {
        this.context = context;
        sendGiftList = new ArrayList<>();
        giftList = new ArrayList<>();
        this.roomId = roomId;
        this.toUid = toUid;
        // Created here so every bindGiftView overload can hand its views to it; binding before
        // construction is impossible.
        animationUtils = new GiftFrameAnimationUtils();
    }

    /**
     * Binds only the SVGA surface; giftItemView stays null, so small-gift banners cannot be shown
     * on this binding.
     */
    public void bindGiftView(SVGAImageView surfaceView) {
        animationUtils.setSvgaImageView(surfaceView);
    }

    /**
     * Single-slot binding: small gifts use giftItemView, and large ones use the frame surface.
     */
    public void bindGiftView(GiftItemView giftItemView, GiftImageView giftImageView) {
        this.giftItemView = giftItemView;
        animationUtils.setSurfaceView(giftImageView);
    }

    /**
     * Gives animationUtils all three large-animation targets (frame, SVGA, plain image) besides
     * the single banner.
     */
    public void bindGiftView(GiftItemView giftItemView, GiftImageView giftImageView, SVGAImageView surfaceView, ImageView giftIv) {
        this.giftItemView = giftItemView;
        animationUtils.setSurfaceView(giftImageView);
        animationUtils.setSvgaImageView(surfaceView);
        animationUtils.setGifImageView(giftIv);
    }

    /**
     * Two-slot binding needed by startGameSmallGiftAnimation. Both slots share the same
     * dismissListener.
     */
    public void bindGiftView(GiftItemView giftItemView, GiftItemView giftItemViewNext, GiftImageView giftImageView) {
        this.giftItemView = giftItemView;
        this.giftItemViewNext = giftItemViewNext;
        this.giftItemView.setDismissListener(dismissListener);
        this.giftItemViewNext.setDismissListener(dismissListener);
        animationUtils.setSurfaceView(giftImageView);
    }

    /**
     * Two banner slots plus all three large-animation targets.
     */
    public void bindGiftView(GiftItemView giftItemView, GiftItemView giftItemViewNext, GiftImageView giftImageView, SVGAImageView surfaceView, ImageView giftIv) {
        this.giftItemView = giftItemView;
        this.giftItemViewNext = giftItemViewNext;
        this.giftItemView.setDismissListener(dismissListener);
        this.giftItemViewNext.setDismissListener(dismissListener);
        animationUtils.setSurfaceView(giftImageView);
        animationUtils.setSvgaImageView(surfaceView);
        animationUtils.setGifImageView(giftIv);
    }

    /**
     * 注入当前可发送对象
     */
    public void initSelUserUI(List<String> userBaseBeans) {
        // giftsDialog must already exist, meaning one of the show methods has built it; otherwise
        // this call dereferences null.
        giftsDialog.setSelectUsers(userBaseBeans);
    }

    /**
     * 礼物-背包
     */
    public void getGiftPackageList() {
        // Posts to the knapsack endpoint. On code "0" the field is replaced by whatever list came
        // back, even null or empty. The dialog is updated only for a non-empty list and an
        // existing dialog. Failures are ignored, so the previous list stays.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> bean = parser.fromJson((String) result, type);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean<GiftBean> listBean = bean.getData();
                    if (listBean != null) {
                        giftPackageList = listBean.getList();
                        if (giftPackageList != null && giftPackageList.size() > 0 && giftsDialog != null) {
                            // loadGiftState is read at response time, so a 1 set by
                            // showGiftsDialog() after this request was sent still reaches the
                            // dialog.
                            giftsDialog.setPackageGiftList(giftPackageList, loadGiftState);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", intGetGiftsParams(), "api/Room.gift/knapsack");
    }

    /**
     * 礼物-积分
     */
    public void getGiftIntegralListV2() {
        // Same paging parameters as intGetGiftsParams, built inline.
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Log.e("fwj", "22222222gift_Intergral_Pack_success:" + result);
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> bean = parser.fromJson((String) result, type);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean<GiftBean> listBean = bean.getData();
                    if (listBean != null) {
                        // Only cached; no dialog update and no animation download happen for this
                        // list.
                        giftIntegralListV2 = listBean.getList();
                    }
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", map, "api/Room.Gift/integralGiftList");
    }

    /**
     * 礼物-积分
     */
    public void getGiftIntegralList() {
        // Sent as a GET, unlike the other list requests. On code "0" it replaces the cached points
        // list and prefetches its animations the same way pareGiftsData does.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Log.e("fwj", "gift_Intergral_Pack_success:" + result);
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> bean = parser.fromJson((String) result, type);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean<GiftBean> listBean = bean.getData();
                    if (listBean != null) {
                        giftIntegralList = listBean.getList();
                        if (giftIntegralList != null && !giftIntegralList.isEmpty()) {
                            // Gifts with no animation URL are collected for the zip downloader.
                            // Gifts whose URL ends in "svga" or "gif" are downloaded one by one,
                            // and other endings get neither. Example: animations "a.svga", "b.gif"
                            // and empty give one SVGATask, one GifTask and a list holding only the
                            // third gift.
                            List<GiftBean> list = new ArrayList<>();
                            for (int i = 0; i < giftIntegralList.size(); i++) {
                                if (!TextUtils.isEmpty(giftIntegralList.get(i).getGift_animation())) {
                                    if (giftIntegralList.get(i).getGift_animation().endsWith("svga")) {
                                        new SVGATask(giftIntegralList.get(i).getGift_animation()).execute();
                                    } else if (giftIntegralList.get(i).getGift_animation().endsWith("gif")) {
                                        new GifTask(giftIntegralList.get(i).getGift_animation()).execute();
                                    }
                                } else {
                                    list.add(giftIntegralList.get(i));
                                }
                            }
                            // Runs for every non-empty response, even when every gift had an
                            // animation URL and the list is empty.
                            DownloadGiftsZipUtils.getInstance(context, list).downLoadGiftZip();
                        }
                        Log.e("fwj", "积分礼物列表size:" + (giftIntegralList == null ? 0 : giftIntegralList.size()));
                        // The dialog receives the list only when it is non-empty and the dialog
                        // already exists.
                        if (giftIntegralList != null && giftIntegralList.size() > 0 && giftsDialog != null) {
                            giftsDialog.setIntegralGiftList(giftIntegralList, loadGiftState);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "get", intGetGiftsParams(), "api/Room.Gift/integralGiftList");
    }

    /**
     * 获取普通礼物列表
     */
    public void getGiftListFromServer() {
        // 加载普通礼物
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                // Regular and group lists share this parser, so whichever response arrives last
                // decides giftList.
                pareGiftsData((String) result);
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", intGetGiftsParams(), "api/Room.gift/lists_new");
        // Reset right after the regular request is sent and before the points and backpack
        // requests start. Their callbacks therefore pass 0 unless showGiftsDialog() sets it to 1
        // before they return.
        loadGiftState = 0;
        getGiftIntegralList();
        getGiftPackageList();
    }

    /**
     * 获取社群礼物列表
     */
    public void getGroupGiftListFromServer() {
        // Same endpoint as the regular list plus position "1". It writes the same giftList and
        // does not fetch the backpack or points lists.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        params.put("position", "1");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                pareGiftsData((String) result);
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", params, "api/Room.gift/lists_new");
    }

    /**
     * 解析数据
     */
    private void pareGiftsData(String result) {
        Log.e("TAG", "gift=" + result);
        JsonParser parser = new JsonParser();
        Type type = new TypeToken<BaseListBean<GiftBean>>() {
        }.getType();
        // A null parse result or a code other than "0" leaves giftList unchanged and does not fire
        // loadComplete.
        BaseListBean<GiftBean> bean = parser.fromJson(result, type);
        if (bean != null && "0".equals(bean.getCode())) {
            ListBean<GiftBean> listBean = bean.getData();
            if (listBean != null) {
                // A null list from the server sets giftList to null, so the next show call
                // requests the lists again.
                giftList = listBean.getList();
                if (giftList != null && !giftList.isEmpty()) {
                    List<GiftBean> list = new ArrayList<>();
                    for (int i = 0; i < giftList.size(); i++) {
                        if (!TextUtils.isEmpty(giftList.get(i).getGift_animation())) {
                            if (giftList.get(i).getGift_animation().endsWith("svga")) {
                                new SVGATask(giftList.get(i).getGift_animation()).execute();
                            } else if (giftList.get(i).getGift_animation().endsWith("gif")) {
                                new GifTask(giftList.get(i).getGift_animation()).execute();
                            }
                        } else {
                            list.add(giftList.get(i));
                        }
                    }
                    // Receives the gifts that have no animation URL; see the matching loop in
                    // getGiftIntegralList.
                    DownloadGiftsZipUtils.getInstance(context, list).downLoadGiftZip();
                }
            }
            // Fires for every code "0" response, even one with no data or an empty list. Callers
            // can use it to call a show method again after it returned early.
            if (giftLoadCallBack != null)
                giftLoadCallBack.loadComplete();
        }
    }

    /**
     * Builds a new map on every call, so concurrent requests never share a mutable parameter map.
     */
    private HashMap<String, String> intGetGiftsParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        return params;
    }

    /**
     * 开启礼物动画
     */
    public void startGiftAnimation(GiftBean giftBean, UserBaseBean mCurrentUser) {
        // Only giftType "1" gets the large animation. Any other value, including null, shows the
        // small banner, which needs giftItemView to be bound.
        Log.e("fwj", "type:" + giftBean.getGiftType());
        if ("1".equals(giftBean.getGiftType()))// 大动画
            startLargeGiftAnimation(giftBean);
        else
            startSmallGiftAimation(giftBean, mCurrentUser);
    }

    /**
     * Shared by both banner slots and does nothing when a banner hides.
     */
    private GiftItemView.DismissListener dismissListener = new GiftItemView.DismissListener() {
        @Override
        public void dismiss() {
        }
    };

    /**
     * 普通礼物小动画
     */
    private void startSmallGiftAimation(GiftBean giftBean, UserBaseBean mCurrentUser) {
        // sendGiftList holds at most the one gift now shown in the banner. A gift equal to it adds
        // 1 to the count, and a different gift resets the count to 1. Example: A, A, B gives
        // counts 1, 2, 1. repeatNum must be numeric, or Integer.parseInt throws
        // NumberFormatException.
        if (!sendGiftList.contains(giftBean)) {
            sendGiftList.clear();
            sendGiftList.add(giftBean);
            giftItemView.setGiftInfo(giftBean, mCurrentUser);
            giftItemView.setGiftNum(1);
            if (!TextUtils.isEmpty(giftBean.getRepeatNum()))
                giftItemView.setGiftNumGroup(Integer.parseInt(giftBean.getRepeatNum()));
            else
                giftItemView.setGiftNumGroup(1);
        } else {
            giftItemView.setGiftInfo(giftBean, mCurrentUser);
            if (!TextUtils.isEmpty(giftBean.getRepeatNum()))
                giftItemView.setGiftNumGroup(Integer.parseInt(giftBean.getRepeatNum()));
            else
                giftItemView.setGiftNumGroup(1);
            giftItemView.addGiftNum(1);
        }
        // Called for both new and repeated gifts, so each gift restarts the banner's show.
        giftItemView.startShow();
    }

    /**
     * Two-slot merge for game gifts. A gift with the same gift_id and from_uid as a slot that is
     * showing is added to that slot. Otherwise it goes to an idle slot, or replaces the first slot
     * when both are busy. Example: slot one shows gift 5 from user 9 and slot two is idle; gift 5
     * from user 9 joins slot one, and gift 6 goes to slot two.
     */
    public void startGameSmallGiftAnimation(GameGiftSocketBean giftBean) {
        if (giftItemView.isShowingGift() && giftItemViewNext.isShowingGift()) {
            // getGameGift of a showing slot is dereferenced without a check, so a showing slot is
            // expected to hold a game gift.
            if (giftBean.getGift_id().equals(giftItemView.getGameGift().getGift_id()) && giftBean.getFrom_uid().equals(giftItemView.getGameGift().getFrom_uid())) {
                giftItemView.addGameGift(giftBean);
            } else if (giftBean.getGift_id().equals(giftItemViewNext.getGameGift().getGift_id()) && giftBean.getFrom_uid().equals(giftItemViewNext.getGameGift().getFrom_uid())) {
                giftItemViewNext.addGameGift(giftBean);
            } else {
                giftItemView.setGameGift(giftBean);
            }
        } else if (giftItemView.isShowingGift() && !giftItemViewNext.isShowingGift()) {
            if (giftBean.getGift_id().equals(giftItemView.getGameGift().getGift_id()) && giftBean.getFrom_uid().equals(giftItemView.getGameGift().getFrom_uid())) {
                giftItemView.addGameGift(giftBean);
            } else {
                giftItemViewNext.setGameGift(giftBean);
            }
        } else if (!giftItemView.isShowingGift() && giftItemViewNext.isShowingGift()) {
            if (giftBean.getGift_id().equals(giftItemViewNext.getGameGift().getGift_id()) && giftBean.getFrom_uid().equals(giftItemViewNext.getGameGift().getFrom_uid())) {
                giftItemViewNext.addGameGift(giftBean);
            } else {
                giftItemView.setGameGift(giftBean);
            }
        } else {
            // With both slots idle the first slot is always used.
            giftItemView.setGameGift(giftBean);
        }
    }

    /**
     * 大动画
     */
    public void startLargeGiftAnimation(GiftBean giftBean) {
        // Requires a binding that gave animationUtils a surface for this gift's animation kind.
        animationUtils.startAnimation(giftBean);
    }

    /**
     * Plays an animation named by the string rather than by a GiftBean.
     */
    public void startScreenAnimation(String gift) {
        animationUtils.startAssestAnimation(gift);
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOwnUid(String ownuid) {
        this.ownuid = ownuid;
    }

    /**
     * 显示礼物对话框
     */
    public void showGiftsDialog() {
        // With no regular list it only starts loading and returns without showing anything. The
        // caller has to call again, for example from loadComplete.
        if (giftList == null || giftList.isEmpty()) {
            getGiftListFromServer();// 重新请求数据
            return;
        }
        // The dialog is built once and reused. Later calls show it with the lists it was given
        // then, plus any updates pushed by the list callbacks.
        if (giftsDialog == null) {
            if (giftIntegralList == null) {
                System.out.println("礼物列表-积分--空了再次请求");
                // Setting the state before the request means that, when the response finds the
                // dialog built just below, it passes 1 to it.
                loadGiftState = 1;
                getGiftIntegralList();
            }
            if (giftPackageList == null) {
                System.out.println("礼物列表-背包--空了再次请求");
                loadGiftState = 1;
                getGiftPackageList();
            }
            // Backpack or points lists may still be null here; they arrive later through
            // setPackageGiftList or setIntegralGiftList.
            giftsDialog = new GiftsDialog(context, giftList, giftPackageList, giftIntegralList);
            giftsDialog.setGiftClickListener(new GiftsDialog.GiftClickListener() {
                @Override
                public void onGiftClick(GiftBean giftBean, String gitNum, String gitNumGroup, int type) {
                    // The counts are stored before sending because the send methods read the
                    // fields, not the arguments.
                    GiftListUtils.this.gitNum = gitNum;
                    GiftListUtils.this.gitNumGroup = gitNumGroup;
                    // Game mode wins over the tab type. Outside game mode, type 2 sends through
                    // the points endpoint and any other type through the coin endpoint.
                    if (isGameGift) {
                        if (isRoomChatGift) {
                            sendGiftRoomChatLive(giftBean);
                        } else {
                            sendGiftByGameLive(giftBean);
                        }
                    } else if (type == 2) {
                        sendGiftByCall_Integral(giftBean);
                    } else {
                        sendGiftByCall(giftBean);
                    }
                }

                @Override
                public void onChargeTvClick() {
                    if (giftEventListener != null) {
                        giftEventListener.charge();
                    }
                }
            });
            // Forwards dismissal so the host can react, for example by restoring its own UI.
            giftsDialog.setOnDismissListener(dialog -> {
                if (giftEventListener != null)
                    giftEventListener.giftDialogDismiss();
            });
        }
        // Guards against showing an already visible dialog a second time.
        if (!giftsDialog.isShowing())
            giftsDialog.show();
    }

    /**
     * 显示礼物对话框
     */
    public void showGiftsDialog(boolean isGroup) {
        // Same as showGiftsDialog() except that it does not re-request a null backpack or points
        // list before building the dialog.
        if (giftList == null || giftList.isEmpty()) {
            getGiftListFromServer();// 重新请求数据
            return;
        }
        if (giftsDialog == null) {
            giftsDialog = new GiftsDialog(context, giftList, giftPackageList, giftIntegralList);
            giftsDialog.setGiftClickListener(new GiftsDialog.GiftClickListener() {
                @Override
                public void onGiftClick(GiftBean giftBean, String gitNum, String gitNumGroup, int type) {
                    GiftListUtils.this.gitNum = gitNum;
                    GiftListUtils.this.gitNumGroup = gitNumGroup;
                    if (isGameGift) {
                        if (isRoomChatGift) {
                            sendGiftRoomChatLive(giftBean);
                        } else {
                            sendGiftByGameLive(giftBean);
                        }
                    } else if (type == 2) {
                        sendGiftByCall_Integral(giftBean);
                    } else {
                        sendGiftByCall(giftBean);
                    }
                }

                @Override
                public void onChargeTvClick() {
                    if (giftEventListener != null) {
                        giftEventListener.charge();
                    }
                }
            });
            giftsDialog.setOnDismissListener(dialog -> {
                if (giftEventListener != null)
                    giftEventListener.giftDialogDismiss();
            });
        }
        if (!giftsDialog.isShowing())
            giftsDialog.show();
    }

    /**
     * 显示礼物对话框
     */
    public void showGiftsGroupDialog(boolean isGroup, List<GroupUserInfo> beans) {
        // Builds the dialog with the group constructor, which gets the room id and member list but
        // no points list. Because the dialog is cached, whichever show method runs first decides
        // which constructor was used.
        if (giftList == null || giftList.isEmpty()) {
            getGiftListFromServer();// 重新请求数据
            return;
        }
        if (giftsDialog == null) {
            giftsDialog = new GiftsDialog(context, giftList, giftPackageList, isGroup, roomId, beans);
            giftsDialog.setGiftClickListener(new GiftsDialog.GiftClickListener() {
                @Override
                public void onGiftClick(GiftBean giftBean, String gitNum, String gitNumGroup, int type) {
                    GiftListUtils.this.gitNum = gitNum;
                    GiftListUtils.this.gitNumGroup = gitNumGroup;
                    // In group mode every click goes to sendGiftByGroup, with the tab type passed
                    // as a string; otherwise the routing matches the other show methods.
                    if (isGroup) {
                        sendGiftByGroup(giftBean, type + "");
                    } else {
                        if (isGameGift) {
                            if (isRoomChatGift) {
                                sendGiftRoomChatLive(giftBean);
                            } else {
                                sendGiftByGameLive(giftBean);
                            }
                        } else {
                            if (type == 2) {
                                sendGiftByCall_Integral(giftBean);
                            } else {
                                sendGiftByCall(giftBean);
                            }
                        }
                    }
                }

                @Override
                public void onChargeTvClick() {
                    if (giftEventListener != null) {
                        giftEventListener.charge();
                    }
                }
            });
            giftsDialog.setOnDismissListener(dialog -> {
                if (giftEventListener != null)
                    giftEventListener.giftDialogDismiss();
            });
        }
        if (!giftsDialog.isShowing())
            giftsDialog.show();
    }

    /**
     * 发送礼物
     */
    private void sendGiftByGroup(GiftBean giftBean, String type) {
        // Type "1" sends the gift's getGiftId, and any other type sends getRequestId. The count
        // comes from gitNum and the type is sent as give_type.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.roomId)) {
            params.put("room_id", this.roomId);
        }
        params.put("gift_id", "1".equals(type) ? giftBean.getGiftId() : giftBean.getRequestId());
        params.put("repeat_num", gitNum);
        params.put("to_uid", toUid);
        params.put("give_type", type);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = parser.fromJson((String) result, type);
                // The balance is updated only when the response carries a non-empty coin. Both
                // lists are refreshed whenever data exists, which needs giftsDialog to be
                // non-null.
                if (bean != null && bean.getData() != null) {
                    //刷新房间内金币数，背包，积分
                    String coin = bean.getData().getCoin();
                    if (!TextUtils.isEmpty(coin)) {
                        UserPrefs.getInstance().putString("coinNum", coin);
                        updateGoldNum(coin);
                        if (coinUpdateCallBack != null) {
                            coinUpdateCallBack.updateCoin(coin);
                        }
                    }
                    // Each update method re-requests only the list of the tab now shown: 1 for
                    // backpack, 2 for points.
                    updatePackGiftList();
                    updateIntegralGiftList();
                }
                if (bean == null) {
                    return;
                }
                // Code "0" shows the server message as a short toast, and any other code uses
                // showToast.
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showShortToast(context, bean.getMsg());
                } else {
                    ToastUtils.showToast(context, bean.getMsg());
                }

            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", params, "api/multichat.room/sendGift");
    }

    /**
     * Coin send. Unlike the group path, it sends getRequestId and takes repeat_num from
     * gitNumGroup.
     */
    private void sendGiftByCall(GiftBean mSelGift) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId))
            params.put("room_id", roomId);
        params.put("gift_id", mSelGift.getRequestId());
        params.put("repeat_num", gitNumGroup);
        params.put("to_uid", toUid);
        if (isRoomChatGift) {
            params.put("own_uid", ownuid);
        }
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = parser.fromJson((String) result, type);
                // Data is required before touching the balance. Only the backpack list is
                // refreshed, because a coin gift can consume backpack items.
                if (bean != null && bean.getData() != null) {
                    //刷新房间内金币数，背包
                    String coin = bean.getData().getCoin();
                    if (!TextUtils.isEmpty(coin)) {
                        UserPrefs.getInstance().putString("coinNum", coin);
                        updateGoldNum(coin);
                        if (coinUpdateCallBack != null) {
                            coinUpdateCallBack.updateCoin(coin);
                        }
                    }
                    updatePackGiftList();
                }
                // Only non-success codes show a toast; success is silent here.
                if (bean != null && !"0".equals(bean.getCode())) {
                    ToastUtils.showToast(context, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", params, "api/Room.gift/sendGift");
    }

    /**
     * Points send. It has the same parameters as sendGiftByCall but posts to the points endpoint.
     */
    private void sendGiftByCall_Integral(GiftBean mSelGift) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId))
            params.put("room_id", roomId);
        params.put("gift_id", mSelGift.getRequestId());
        params.put("repeat_num", gitNumGroup);
        params.put("to_uid", toUid);
        if (isRoomChatGift) {
            params.put("own_uid", ownuid);
        }
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = parser.fromJson((String) result, type);
                if (bean != null && bean.getData() != null) {
                    // 刷新房间内积分数、积分礼物
                    String points = bean.getData().getPoints();
                    if (!TextUtils.isEmpty(points)) {
                        UserPrefs.getInstance().putString("points", points);
                        updateGoldNum(points);
                    }
                    updateIntegralGiftList();
                }
                if (bean != null && !"0".equals(bean.getCode())) {
                    ToastUtils.showToast(context, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", params, "api/Room.Gift/sendIntegralGift");
    }


    /**
     * Game-room send, with parameters from initSendGiftParams. On code "0" it stores and pushes
     * the returned coin and refreshes the backpack tab. On failure it still stores a non-empty
     * coin value before showing the message.
     */
    private void sendGiftByGameLive(GiftBean mSelGift) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {//送礼成功
                    String coin = bean.getData().getCoin();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    updateGoldNum(coin);
                    if (coinUpdateCallBack != null) {
                        coinUpdateCallBack.updateCoin(coin);
                    }
                    updatePackGiftList();
                } else {
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getCoin())) {
                        UserPrefs.getInstance().putString("coinNum", bean.getData().getCoin());
                    }
                    ToastUtils.showToast(context, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", initSendGiftParams(mSelGift.getRequestId()), "game/Room/sendGift");
    }

    /**
     * Room-chat send, with the same flow as sendGiftByGameLive. On success it also refreshes the
     * points tab, and it is public so hosts can send without the dialog click.
     */
    public void sendGiftRoomChatLive(GiftBean mSelGift) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {//送礼成功
                    String coin = bean.getData().getCoin();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    updateGoldNum(coin);
                    if (coinUpdateCallBack != null) {
                        coinUpdateCallBack.updateCoin(coin);
                    }
                    updatePackGiftList();
                    updateIntegralGiftList();
                } else {
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getCoin())) {
                        UserPrefs.getInstance().putString("coinNum", bean.getData().getCoin());
                    }
                    ToastUtils.showToast(context, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object reason) {
            }
        }, "post", initSendGiftParams(mSelGift.getRequestId()), "groupchat/Room/sendGift");
    }

    /**
     * Builds the parameters for the game and room-chat endpoints, which take gift_num rather than
     * repeat_num. Example: an empty roomId with isRoomChatGift false yields only gift_id, gift_num
     * and to_uid.
     */
    private HashMap<String, String> initSendGiftParams(String giftId) {
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        params.put("gift_id", giftId);
        params.put("gift_num", gitNum);
        params.put("to_uid", toUid);
        if (isRoomChatGift) {
            params.put("own_uid", ownuid);
        }

        return params;
    }

    /**
     * 获取礼物列表
     */
    public List<GiftBean> getGiftList() {
        // Returns the cached field itself; it can be null after a response with no list.
        return giftList;
    }

    /**
     * Type "1" returns the V2 points list, which may be null, and any other type returns the
     * regular list. The logging call throws NullPointerException while the V2 list is still null,
     * and the catch keeps that from reaching the caller.
     */
    public List<GiftBean> getGiftListV2(String type) {
        try {
            Log.e("fwj", "测试空：" + giftIntegralListV2.size());
        } catch (NullPointerException e) {
            Log.e("fwj", "空智障1111");
        }
        if (TextUtils.equals("1", type))
            return giftIntegralListV2;
        else
            return giftList;
    }

    /**
     * Requires the dialog to have been built by a show method.
     */
    public int getGiftType() {
        return giftsDialog.getGiftType();
    }

    /**
     * Requires giftsDialog to be non-null. Example: with the backpack tab (1) open the backpack is
     * re-requested with state 0; with tab 2 open nothing happens.
     */
    public void updatePackGiftList() {
        if (giftsDialog.getGiftType() == 1) {
            isRefreshPackage = true;
            loadGiftState = 0;
            getGiftPackageList();
        }
    }

    /**
     * Mirror of updatePackGiftList for the points tab (2); also requires giftsDialog.
     */
    public void updateIntegralGiftList() {
        if (giftsDialog.getGiftType() == 2) {
            isRefreshIntegral = true;
            loadGiftState = 0;
            getGiftIntegralList();
        }
    }

    /**
     * Dereferences giftsDialog without a check, so it must only run after a show method has built
     * the dialog.
     */
    public void updateGoldNum(String goldNum) {
        giftsDialog.setGoldNum(goldNum);
    }

    public void setGiftEventListener(GiftEventListener listener) {
        giftEventListener = listener;
    }

    public void setSvgatEventListener(SvgaEventListener listener) {
        svgaEventListener = listener;
    }

    /**
     * Null-checked, so it is the safe call when the dialog may not exist yet.
     */
    public void updateColdNum() {
        if (giftsDialog != null)
            giftsDialog.refreshGoldNum();
    }

    /**
     * Always returns 0.
     */
    public int getGiftDialogHeight() {
        return 0;
    }

    /**
     * charge runs when the dialog's recharge text is tapped, and giftDialogDismiss runs whenever
     * the dialog is dismissed.
     */
    public interface GiftEventListener {
        void charge();

        void giftDialogDismiss();
    }

    public interface SvgaEventListener {
        void giftDialogDismiss();
    }

    /**
     * Receives the non-empty coin string returned by a successful coin, group, game or room-chat
     * send.
     */
    public interface OnCoinUpdateCallBack {
        void updateCoin(String coin);
    }

    public void setCoinUpdateCallBack(OnCoinUpdateCallBack coinUpdateCallBack) {
        this.coinUpdateCallBack = coinUpdateCallBack;
    }

    public void setGiftLoadCallBack(OnGiftLoadCallBack callBack) {
        this.giftLoadCallBack = callBack;
    }

    /**
     * Fired by pareGiftsData after a code "0" response for the regular or group list.
     */
    public interface OnGiftLoadCallBack {
        void loadComplete();
    }

    /**
     * Downloads a gif animation into GIF_DIR unless a file with the same name is already there.
     * execute() runs it on AsyncTask's shared serial executor, so the existence checks run one
     * after another off the main thread.
     */
    private class GifTask extends AsyncTask<Void, Void, Void> {
        private String url;

        public GifTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String fileName = "";
            if (!TextUtils.isEmpty(url)) {
                // The name keeps the leading slash. Example: ".../img/a.gif" gives "/a.gif", so
                // the file is GIF_DIR + "/a.gif". A URL without "/" makes substring(-1) throw
                // StringIndexOutOfBoundsException.
                fileName = url.substring(url.lastIndexOf("/"));
            }
            String path = ActivityState.GIF_DIR;
            File file = new File(path + fileName);
            if (!file.exists()) {
                // The callbacks only log, so a failed download is retried only the next time a
                // list response lists this URL.
                FileDownloader.getInstance().download(url, path, fileName, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Log.e("TAG", "下载成功=" + file.getAbsolutePath());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Log.e("TAG", "下载中=" + progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        Log.e("TAG", "下载失败=" + e.getMessage());
                    }
                });
            }
            return null;
        }
    }

    /**
     * Same as GifTask, but the target directory is SVGA_DIR; it runs for URLs ending in "svga".
     */
    private class SVGATask extends AsyncTask<Void, Void, Void> {
        private String url;

        public SVGATask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String fileName = "";
            if (!TextUtils.isEmpty(url)) {
                // Keeps the slash as in GifTask: ".../b.svga" becomes "/b.svga" under SVGA_DIR.
                fileName = url.substring(url.lastIndexOf("/"));
            }
            String path = ActivityState.SVGA_DIR;
            File file = new File(path + fileName);
            if (!file.exists()) {
                FileDownloader.getInstance().download(url, path, fileName, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Log.e("TAG", "下载成功=" + file.getAbsolutePath());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Log.e("TAG", "下载中=" + progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        Log.e("TAG", "下载失败=" + e.getMessage());
                    }
                });
            }
            return null;
        }
    }
}
