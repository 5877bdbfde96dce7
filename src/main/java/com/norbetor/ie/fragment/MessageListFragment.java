/*
 * Runs a two-tab inbox screen. The message tab pages conversations from the server into greetList,
 * shown below a header row that sums up system notices. The call-record tab loads up to 100
 * records in a single request. Pull-to-refresh, load-more, swipe menus and row clicks call HTTP
 * endpoints through HttpClient2, then either call refresh() or change greetList in place. EventBus
 * socket events, registered in initData and unregistered in onDestroy, update unread counts, last
 * messages and row order as they arrive, and count changes are announced by posting
 * UnReadMsgUpdateEvent.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GreetListAdapter;
import com.norbetor.ie.adapter.MessageRecordAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CallRecordBean;
import com.norbetor.ie.bean.FriendGreetBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.ReadMessage;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.SocketGroupInviteBean;
import com.norbetor.ie.bean.UnReadMsgUpdateEvent;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.socket_bean.SystemMessageSocketBeanV2;
import com.norbetor.ie.refoctbean.SystemMessageBean;
import com.norbetor.ie.utils.StringUtils;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import app.chat.FriendChatActivity2;
import app.main.ui.TalkWithPeopleActivity;
import app.chat.NoticeActivity;
import app.chat.PersonalCenterActivity;
import app.chat.LookAndBeLookActivity;
import app.chat.SearchActivity;
import app.chat.CustomeChatActivity;
import app.chat.CustomeChatActivity;
import app.chat.GroupChatActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.ConfirmDialog;
import swb.ig.common.ad.TipTextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 描述： 消息
 */
public class MessageListFragment extends BaseFragment implements WeakHandler.IHandler {

    /**
     * Pull-to-refresh and load-more for the conversation list; finishRefresh closes whichever of
     * the two gestures refreshType names.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.greeter_rv)
    SwipeMenuRecyclerView greeterRv;
    /**
     * Built in initRecycleview over greetList with a header view attached; initListener adds its
     * item-click listener, so the adapter must exist before initListener runs.
     */
    private GreetListAdapter greetRvAdapter;
    /**
     * Request callbacks, socket handlers and click handlers all read and change these rows by
     * index. The swipe listener maps adapter positions onto this list by subtracting one for the
     * header row.
     */
    private List<FriendGreetBean> greetList = new ArrayList<>();
    /**
     * Stays 0 until the first refresh() or loadMore(). The system request started from initData
     * therefore runs with 0, and finishRefresh then closes neither indicator.
     */
    int refreshType = 0; // 1刷新 2加载更多
    boolean isGreetPeople; // 是否打招呼用户
    @BindView(R.id.title_bar_as_frament)
    RelativeLayout titleBarAsFragment;

    /**
     * These three views live in the header inflated by initRecycleview rather than being bound by
     * ButterKnife, so they are null until that method has run.
     */
    TextView system_unread_count;
    TextView system_last_time;
    TextView system_last_message;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_data_type_one)
    LinearLayout llDataTypeOne;
    @BindView(R.id.ll_data_type_two)
    LinearLayout llDataTypeTwo;
    @BindView(R.id.recycler_view_two)
    SwipeMenuRecyclerView recyclerViewTwo;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;

    @BindView(R.id.tv_title_message)
    TipTextView tvTitleMessage;

    @BindView(R.id.tv_title_video)
    TipTextView tvTitleVideo;

    @BindView(R.id.rlly_message)
    RelativeLayout rllyMessage;

    @BindView(R.id.rlly_video)
    RelativeLayout rllyVideo;
    /**
     * Holds the list from the last successful call-record response; the call-record swipe listener
     * indexes it with the raw adapter position because that list has no header.
     */
    private List<CallRecordBean> videoRecordList;
    private MessageRecordAdapter videoRecordAdapter;

    @BindView(R.id.img_video_no_data)
    ImageView imgVideoNoData;


    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    @BindView(R.id.tv_nickname)
    TextView tvNickNameConcat;

    @BindView(R.id.iv_img)
    CircleImageView ivImg;

    @BindView(R.id.tv_chat_time)
    TextView tvChatTime;

    @BindView(R.id.tv_chat_number)
    TextView tvChatNum;

    @BindView(R.id.rl_talk_with_people_contain)
    RelativeLayout rlTalkWithPeopleContain;


    /**
     * Shared by every callback except getCallRecordsList, which creates its own local parser under
     * the same name.
     */
    private JsonParser gson = new JsonParser();
    /**
     * Rows per page, sent as _rows by both the system-message and conversation requests.
     */
    private String pageNum = "20";
    /**
     * Paging cursor for the system-message request; the shown code only ever sets it to "0", so
     * every system request starts from the first entry.
     */
    private String requestId = "0";
    /**
     * Paging cursor for conversations. refresh() resets it to "0", and each non-empty page then
     * stores the _request_id of its last row so loadMore() continues after it. An empty page
     * leaves it unchanged.
     */
    private String greetRequestId = "0";

    /**
     * Set by refresh() and cleared by whichever list response reaches finishRefresh first; while
     * it is true, the touch listener on greeterRv consumes every touch.
     */
    private boolean mIsRefreshing = false;
    /**
     * 0 selects the message tab, 1 the call-record tab; changeDeleteIcon also reads it to keep the
     * clear-all icon hidden on tab 1.
     */
    private int mType = 0;
    private int customMsgNum; // 未读客服消息数量
    /**
     * Read once here; friendMessage compares senders against this copy, while
     * showCustomMessageRedPoint reads the preference again on each event.
     */
    private String customerService; // 客服Uid
    private ConfirmDialog dialog;
    private boolean isShowAsFragment;

    public void showAsFrament(boolean isShowAsFragment){
        this.isShowAsFragment =  isShowAsFragment;
    }

    @Override
    protected View initView() {
        // Inflated without a parent; ButterKnife.bind must run on this view before any @BindView
        // field is used.
        View view = View.inflate(getActivity(), R.layout.fragment_message_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();
    }

    @Override
    protected void initData() {
        // Created before the first onResume or delete click so that showTip and showConfirm have a
        // dialog to use.
        dialog = new ConfirmDialog(getActivity());
        customerService = PreferenceHelper.getInstance().getString("customeService","");

        // The order matters. initRecycleview creates greetRvAdapter and assigns the header
        // TextViews, and initListener then puts a listener on that adapter, so swapping the two
        // would dereference a null adapter. The system-message request writes those header views,
        // so it comes after both.
        initVideoRecordRecycleView();
        initRecycleview();
        initListener();
        initRequsetSystemMessage();
        // Registered only once the views, adapter and list exist, because every subscriber method
        // below touches them.
        EventBus.getDefault().register(this);
        initMsgVideoUI();
        rllyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 0;
                initMsgVideoUI();
            }
        });
        rllyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 1;
                initMsgVideoUI();
            }
        });
    }

    /**
     * Selects the tab by mType. The chosen title gets text size 20 and stroke 0.9, the other gets
     * 17 and 0.7, and the matching content panel is shown. Choosing tab 1 also reloads call
     * records; tab 0 only shows what greetList already holds.
     */
    private void initMsgVideoUI() {
        if(mType == 0) {
            tvTitleMessage.setStrokeWidth(0.9f);
            tvTitleMessage.setTextSize(20);

            tvTitleVideo.setStrokeWidth(0.7f);
            tvTitleVideo.setTextSize(17);

            llDataTypeOne.setVisibility(View.VISIBLE);
            llDataTypeTwo.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitleMessage.setStrokeWidth(0.7f);
            tvTitleMessage.setTextSize(17);

            tvTitleVideo.setStrokeWidth(0.9f);
            tvTitleVideo.setTextSize(20);

            llDataTypeOne.setVisibility(View.GONE);
            llDataTypeTwo.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            getCallRecordsList();
        }
    }


    private void initVideoRecordRecycleView() {
        videoRecordAdapter = new MessageRecordAdapter();
        // Starts empty; rows arrive only from getCallRecordsList.
        videoRecordAdapter.setNewData(null);
        videoRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the personal center for the record's uid; overridePendingTransition(0,0)
                // switches screens without an animation.
                CallRecordBean callRecordBean = (CallRecordBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("toUid",callRecordBean.getUid());
                startActivity(intent);
                getActivity().overridePendingTransition(0,0);
            }
        });

        recyclerViewTwo.setSwipeMenuCreator(swipeMenuCreatorLg);
        recyclerViewTwo.setSwipeMenuItemClickListener(mMenuItemClickListenerLg);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(linearLayoutManager);
        recyclerViewTwo.setAdapter(videoRecordAdapter);

        // A pull reloads the same single page of 100 rows; load-more is turned off because this
        // request carries no cursor.
        swipeLayoutTwo.setOnRefreshListener(layout -> getCallRecordsList());
        swipeLayoutTwo.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the system header and conversation list, and below it also the call
        // records, whichever tab is visible.
        refresh();
        String gender = UserPrefs.getInstance().getString("gender","");
        // The tip appears only when the stored gender is "2" and the flag is not yet set. The flag
        // is written as true before the dialog shows, so the tip is shown at most once for that
        // preference store.
        boolean isFristShowMessage = PreferenceHelper.getInstance().getBoolean("isFristShowMessage", false);
        if (TextUtils.equals(gender,"2") && !isFristShowMessage) {
            PreferenceHelper.getInstance().putBoolean("isFristShowMessage", true);
            dialog.showTip();
        }

        getCallRecordsList();
    }

    @OnClick({R.id.iv_search})
    public void searchOnClick(){
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Always asks for _request_id "0" and 100 rows, and each success replaces the adapter data, so
     * only the first 100 records are ever listed. Both onFail and onSuccess close the pull
     * indicator with a 1000 ms delay.
     */
    private void getCallRecordsList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object data) {
                swipeLayoutTwo.finishRefresh(1000);
            }
            @Override
            public void onSuccess(Object data) {
                Log.e("MessageListFragment","11Succ:"+data);
                swipeLayoutTwo.finishRefresh(1000);
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
                }.getType();
                BaseListBean<CallRecordBean> videoRecordList = gson.fromJson((String) data, type);
                // Code "0" is treated as success by every response parsed in this class; any other
                // code shows the server's msg as a toast and leaves the list as it was.
                if ("0".equals(videoRecordList.getCode())) {
                    ListBean<CallRecordBean> videoRecordListBean = videoRecordList.getData();
                    if (videoRecordListBean != null){
                        MessageListFragment.this.videoRecordList = videoRecordListBean.getList();
                        // A null list, an empty list and null data all hide the list and show the
                        // no-data image; the adapter keeps its earlier rows in that case.
                        if (MessageListFragment.this.videoRecordList == null || MessageListFragment.this.videoRecordList.isEmpty()){
                            recyclerViewTwo.setVisibility(View.GONE);
                            imgVideoNoData.setVisibility(View.VISIBLE);
                        }else {
                            videoRecordAdapter.setNewData(MessageListFragment.this.videoRecordList);
                            recyclerViewTwo.setVisibility(View.VISIBLE);
                            imgVideoNoData.setVisibility(View.GONE);
                        }
                    }else {
                        recyclerViewTwo.setVisibility(View.GONE);
                        imgVideoNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.showToast(getActivity(), videoRecordList.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/recordV2");
    }

    /**
     * Only the first entry of the returned list fills the header; an empty or null list leaves the
     * header text unchanged.
     */
    private void initRequsetSystemMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // Runs on both paths. Because refresh() starts this request and the conversation
                // request together, whichever answers first clears mIsRefreshing and closes the
                // indicator.
                finishRefresh();
                Type type = new TypeToken<BaseListBean<SystemMessageBean>>() {
                }.getType();
                BaseListBean<SystemMessageBean> friendList = gson.fromJson((String) data, type);
                if ("0".equals(friendList.getCode())) {
                    // Relies on data being present whenever the code is "0".
                    List<SystemMessageBean> messageBeans = friendList.getData().getList();
                    if (messageBeans != null && messageBeans.size() > 0) {
                        String msgCount = messageBeans.get(0).getMsg_count();
                        system_last_message.setText(messageBeans.get(0).getLast_msg());
                        system_last_time.setText(messageBeans.get(0).getCreate_at());
                        // msg_count must parse as an integer, or parseInt throws. For example,
                        // "150" shows "99+" and "7" shows "7", while "0" hides the badge without
                        // posting an update.
                        if (Integer.parseInt(msgCount) > 99) {
                            system_unread_count.setText("99+");
                        } else {
                            system_unread_count.setText(messageBeans.get(0).getMsg_count());
                        }
                        // Only a positive count posts UnReadMsgUpdateEvent.
                        if (Integer.parseInt(msgCount) > 0) {
                            system_unread_count.setVisibility(View.VISIBLE);
                            notifyUpdateMsgCount();
                        } else {
                            system_unread_count.setVisibility(View.GONE);
                        }

                    }
                } else {
                    ToastUtils.showToast(getActivity(), friendList.getMsg());
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object data) {
                finishRefresh();
                setEmptyView();
            }
        }, "post", params, "api/System.Msg/categoryv2");
    }

    /**
     * Fetches pageNum conversations after greetRequestId and merges them into greetList according
     * to refreshType.
     */
    private void initRequstGreetsMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", greetRequestId);
        params.put("_rows", pageNum);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                Type type = new TypeToken<BaseListBean<FriendGreetBean>>() {
                }.getType();
                BaseListBean<FriendGreetBean> friendList = gson.fromJson((String) data, type);
                if ("0".equals(friendList.getCode())) {

                    // Under refreshType 1 the list is cleared, so a refresh replaces it; under 2
                    // the page is appended. Clearing happens only after a success with code "0",
                    // so a failed refresh keeps the old rows.
                    if (refreshType == 1) {
                        greetList.clear();
                    }
                    List<FriendGreetBean> friendGreetBeanList = friendList.getData().getList();
                    if (friendGreetBeanList != null && friendGreetBeanList.size() > 0) {
                        for (int i = 0; i < friendGreetBeanList.size(); i++) {
                            FriendGreetBean bean = friendGreetBeanList.get(i);
                            // Each incoming row gets its own new QBadgeView; deleteChat later
                            // hides that badge.
                            bean.setBadge(new QBadgeView(getActivity()));
                            greetList.add(bean);
                            // For a page of 20 rows, the _request_id of the row at index 19
                            // becomes the cursor for the next loadMore().
                            if (i == friendGreetBeanList.size() - 1) {
                                greetRequestId = bean.get_request_id();
                            }
                        }
                    }
                    // Updated before the adapter is notified, so the clear-all icon matches the
                    // list being drawn.
                    changeDeleteIcon();
                    greetRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), friendList.getMsg());
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object data) {
                finishRefresh();
                setEmptyView();
            }
        }, "post", params, "api/User.Addressbook/maillist");
    }

    /**
     * Shows the clear-all icon only when greetList has rows and the message tab is selected;
     * isGreetPeople records whether the list is non-empty.
     */
    private void changeDeleteIcon() {
        if (greetList != null && greetList.size() > 0) {
            if (mType == 0)
                ivDelete.setVisibility(View.VISIBLE);
            else
                ivDelete.setVisibility(View.GONE);
            isGreetPeople = true;
        } else {
            ivDelete.setVisibility(View.GONE);
            isGreetPeople = false;
        }
    }

    /**
     * The no-data image shows only when greetList holds exactly one row; both zero rows and two or
     * more rows hide it. For example, a deleteChat that takes the list from 2 rows to 1 shows the
     * image.
     */
    private void setEmptyView() {
        if(greetList != null && 1 == greetList.size()){
            img_no_data.setVisibility(View.VISIBLE);
        } else {
            img_no_data.setVisibility(View.GONE);
        }
    }


    /**
     * The header inflated here sits at adapter position 0 above every greetList row, which is why
     * the swipe listener subtracts one from its position.
     */
    private void initRecycleview() {
        greeterRv.setSwipeMenuCreator(swipeMenuCreator);
        greeterRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        greeterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        greetRvAdapter = new GreetListAdapter(greetList, getActivity());
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.system_category_rv_item, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header click sets the badge text to "0" and hides it before opening
                // NoticeActivity; socketSystemMessage later counts up from that "0".
                system_unread_count.setText("0");
                system_unread_count.setVisibility(View.GONE);

                startActivity(new Intent(getActivity(), NoticeActivity.class));
            }
        });
        system_last_message = header.findViewById(R.id.tv_message);
        system_last_time = header.findViewById(R.id.tv_time);
        system_unread_count = header.findViewById(R.id.tv_number);
        greetRvAdapter.setHeaderView(header);
        greeterRv.setAdapter(greetRvAdapter);
    }

    /**
     * Clears a group chat's messages on the server; on success it refreshes the whole list rather
     * than changing one row. A failure is silently ignored.
     */
    private void clearGroup(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    refresh();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/multichat.Message/clearChat");
    }

    /**
     * Sends istop for a group room, "1" to pin and "0" to unpin, then reloads the list so row
     * order and pin state come from the server.
     */
    private void setGroupTop(String roomId, String istop) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("istop", istop);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    refresh();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/multichat.Message/editMemberUser");
    }
    /**
     * Deletes the call record for uid using GET and, on success, reloads the call-record list.
     */
    private void delLg(String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    getCallRecordsList();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", params, "api/Room.Live/delRecord");
    }

    /**
     * Pins (status "1") or unpins (status "0") a single-chat row on the server, then refreshes so
     * the server's order replaces the local one.
     */
    private void setTop(String status, String toUid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("to_uid", toUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    refresh();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/User.Addressbook/settop");
    }

    /**
     * On success, posts a ReadMessage marked clear_chat_record. This fragment receives it in
     * receiveAllReadMessage, which zeroes the count for the uid. The row at position is then
     * blanked: no time, no last message, count "0". position must still point at the same row when
     * the response arrives.
     */
    private void emptyChatLog(String uid,int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setUid(uid);
                    readMessage.setClearType("clear_chat_record"); // 清除聊天消息标志
                    EventBus.getDefault().post(readMessage);

                    // Read from the adapter's data with the same position the swipe listener used
                    // to index greetList.
                    FriendGreetBean friendGreetBean = greetRvAdapter.getData().get(position);
                    friendGreetBean.setUpdate_at("");
                    friendGreetBean.setLast_msg("");
                    friendGreetBean.setMsg_count("0");
                    greetRvAdapter.setData(position,friendGreetBean);
                    greetRvAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/user.Addressbook/clearMessage");
    }

    /**
     * Deletes one conversation on the server. On success it clears that row's badge, announces its
     * unread count, and removes the row from the adapter.
     */
    private void deleteChat(String uid,int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setType("chat_people");
                    // Done before the row is removed, so the badge and count come from the row
                    // being deleted. msg_count must hold an integer string. The clear type
                    // delete_chat_people leaves rows unchanged when receiveAllReadMessage in this
                    // class handles the event.
                    greetList.get(position).badge.hide(false);
                    readMessage.setNumber(Integer.parseInt(greetList.get(position).msg_count));
                    readMessage.setUid(uid);
                    readMessage.setClearType("delete_chat_people"); // 删除聊天人标志
                    EventBus.getDefault().post(readMessage);
                    notifyUpdateMsgCount();

                    greetRvAdapter.remove(position);
                    greetRvAdapter.notifyDataSetChanged();
                    changeDeleteIcon();
                    setEmptyView();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/User.Addressbook/del");
    }

    private void initListener() {
        greeterRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while a refresh is in flight no row can be
                // tapped or swiped by an index that the refresh is about to clear.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        rlTalkWithPeopleContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TalkWithPeopleActivity.class);
                startActivity(intent);
            }
        });

        // position is used directly as a greetList index. address_book_type picks the target: "1"
        // opens CustomeChatActivity, "2" opens LookAndBeLookActivity, "3" opens single chat, "4"
        // joins a group through intoGroup, and any other value does nothing. Exceptions such as a
        // null type or a bad index are caught and only printed.
        greetRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (greetList != null && greetList.size() > 0) {
                        FriendGreetBean greetBean = greetList.get(position);
                        String uid = greetBean.getUid(); // 用户uid
                        if (greetBean.getAddress_book_type().equals("1")) {
                            Intent intent = new Intent(getActivity(), CustomeChatActivity.class);
                            startActivity(intent);
                        } else if (greetBean.getAddress_book_type().equals("2")) {
                            Intent intent = new Intent(getActivity(), LookAndBeLookActivity.class);
                            startActivity(intent);
                        } else if (greetBean.getAddress_book_type().equals("3")) {
                            // 单聊
                            Intent intent = new Intent(getActivity(), FriendChatActivity2.class);
                            String nickName = greetBean.getNickname();
                            String number = greetBean.msg_count;
                            intent.putExtra("toUid", uid);
                            intent.putExtra("to_nickname", nickName);
                            // Cleared locally before the chat opens so the row's badge drops to
                            // zero at once.
                            greetBean.setMsg_count("0"); // 清空未读消息数
                            greetRvAdapter.setData(position,greetBean);
                            greetRvAdapter.notifyItemChanged(position);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0,0);
                        } else if (greetBean.getAddress_book_type().equals("4")) {
                            //群聊
                            intoGroup(greetBean.getRoom_id());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the room on the server first and opens GroupChatActivity with groupId only when the
     * join returns "0"; otherwise it shows the server message as a toast.
     */
    private void intoGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", groupId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/multichat.Room/joinRoom");
    }

    /**
     * Only the confirm button runs delList, after which the dialog is dismissed.
     */
    @OnClick(R.id.iv_delete)
    public void deletGreetPeople() {
        dialog.showConfirm("一键清空记录", "删除后，你的聊天记录将会被清空~", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delList();
                dialog.dismissDialog();
            }
        });
    }


    /**
     * Asks the server to delete conversations with type "2". On success it refreshes, hides the
     * icon with INVISIBLE (which keeps its space, unlike the GONE used elsewhere) and announces
     * the counts. setEmptyView runs on both paths before refresh's requests answer, so it sees the
     * old rows.
     */
    public void delList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    refresh();
                    ivDelete.setVisibility(View.INVISIBLE);
                    notifyUpdateMsgCount();
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object data) {
                setEmptyView();
            }
        }, "post", params, "api/User.Addressbook/delall");
    }

    /**
     * The event carries no data; it only signals that unread counts have changed.
     */
    private void notifyUpdateMsgCount() {
        // 通知刷新消息数
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

    /**
     * Any group invite triggers a full reload of both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(SocketGroupInviteBean message) {
        // 收到群邀请消息， 刷新打招呼列表
        refresh();
    }

    /**
     * EventBus chooses subscribers by event class, and the generic parameter is erased, so both
     * this method and friendMessage receive every posted SocketBaseBean. This method handles only
     * messages from the customer-service uid; friendMessage returns early for those.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCustomMessageRedPoint(SocketBaseBean<MessageSocketBean> socketBallBean) {
        // While the customer-chat page is open, nothing in the list is updated.
        if (CustomeChatActivity.isCustomeChatPage) {
            // 在当前客服聊天页
        } else {
            MessageSocketBean socketBean = socketBallBean.getData();
            UserBaseBean fromUser = socketBean.getFromUser();
            String uid = fromUser.getUid();
            String customUid = PreferenceHelper.getInstance().getString("customeService","");
            // The customer-service entry is the row whose address_book_type is "1".
            int index = 0;
            while (index < greetList.size() && !"1".equals(greetList.get(index).getAddress_book_type())) {
                index++;
            }
            // Needs both a sender equal to the stored customer-service uid and a row of type "1";
            // index equal to size means no such row exists. create_at must parse as a long for
            // TimeUtils.
            if (customUid.equals(uid) && index < greetList.size()) {
                // msg_count must parse as an integer.
                greetList.get(index).setLast_msg(socketBean.getData().getMsg());
                int msgCount = Integer.parseInt(greetList.get(index).getMsg_count())+1;
                greetList.get(index).setMsg_count(String.valueOf(msgCount));

                String timeStr = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(socketBean.getData().getCreate_at()));
                greetList.get(index).setCreate_at(timeStr);
                greetRvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketSystemMessage(SystemMessageSocketBeanV2 messageSocketBeanV2){
        // Parsed before any view is touched, so a non-numeric create_at throws before the badge
        // changes.
        String timeStr = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(messageSocketBeanV2.getData().getCreate_at()));
        // The unread count is read back from the TextView. "99+" counts as over 99 and blank text
        // as zero, and the header click resets it to "0" rather than clearing it.
        int count = StringUtils.transMsgCount(system_unread_count.getText().toString()) + 1;
        // For example, badge text "99" gives a count of 100 and is shown as "99+"; text "5"
        // becomes "6".
        if(count > 99) {
            system_unread_count.setText("99+");
        } else {
            system_unread_count.setText(count+ "");
        }
        // With style_type "0", content is serialized through fastjson and its "content" field is
        // used, falling back to sub_title and then title when that field is blank. Any other
        // non-empty style uses sub_title or else title. A null content or empty style_type keeps
        // the previous last message.
        if(messageSocketBeanV2.data.content != null){
            if(!TextUtils.isEmpty(messageSocketBeanV2.data.content.getStyle_type())){
                if(messageSocketBeanV2.data.content.getStyle_type().equals("0")) {
                    String s = JSON.toJSONString(messageSocketBeanV2.data.content);
                    String objcet = JSONObject.parseObject(s)
                            .getString("content");
                    if(!TextUtils.isEmpty(objcet)){
                        system_last_message.setText(objcet);
                    }else {
                        if(!TextUtils.isEmpty(messageSocketBeanV2.data.content.getSub_title())){
                            system_last_message.setText(messageSocketBeanV2.data.content.getSub_title());
                        }else {
                            system_last_message.setText(messageSocketBeanV2.data.content.getTitle());
                        }
                    }
                }else {
                    if(!TextUtils.isEmpty(messageSocketBeanV2.data.content.getSub_title())){
                        system_last_message.setText(messageSocketBeanV2.data.content.getSub_title());
                    }else {
                        system_last_message.setText(messageSocketBeanV2.data.content.getTitle());
                    }
                }


            }
        }

        // The time and badge are updated for every system event, including one whose content is
        // null.
        system_last_time.setText(timeStr);
        system_unread_count.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendMessage(SocketBaseBean<MessageSocketBean> socketBallBean) {
        // 单聊消息更新
        MessageSocketBean socketBean = socketBallBean.getData();
        UserBaseBean fromUser = socketBean.getFromUser();
        String uid = fromUser.getUid();

        // Messages from customerService are handled by showCustomMessageRedPoint, which receives
        // the same event.
        if(customerService.equals(uid)){
            // 客服发来的消息不在此处理
            return;
        }
        // The tip types addresstip and msgtip leave the list untouched.
        if (socketBallBean.getType().equals("message.send")) {
            if (socketBallBean.getData().getData().getType().equals("addresstip")
                    || socketBallBean.getData().getData().getType().equals("msgtip")
            ) {
                return;
            }
            int flag = 0;   //检测当前联系人列表中是否已经有过此人的聊天记录
            // topPos is where an updated unpinned row moves to. It starts at 2, and each pinned
            // row (istop "1") scanned before the match sets it to that row's index plus one. For
            // example, pinned rows at 0 and 3 give 4; no pinned rows leaves it at 2.
            int topPos = 2;
            for (int i = 0; i < greetList.size(); i++) {
                FriendGreetBean greetBean = greetList.get(i);
                if("1".equals(greetBean.getIstop())) {
                    topPos = i + 1;
                }
                // Existing rows are matched by uid, and only the first match is updated.
                if (uid.equals(greetBean.getUid())) {
                    //聊天列表中已经有过此人，待会修改个数未第一条消息
                    flag = 1;
                    greetBean.setMsg_count(String.valueOf(Integer.valueOf(greetBean.getMsg_count()) + 1));
                    greetBean.setLast_msg(socketBean.getData().getMsg());
                    greetBean.setCreate_at(socketBean.getData().getCreate_at());
                    greetBean.setUpdate_at("刚刚");
                    greetBean.setAddress_book_type("3");
                    // A pinned row is updated where it stands; an unpinned row is moved up to
                    // topPos.
                    if(greetBean.getIstop().equals("1")){
                        greetRvAdapter.setData(i,greetBean);
                        greetRvAdapter.notifyItemChanged(i);
                    } else {
                        greetRvAdapter.setData(i,greetBean);
                        // Arguments run left to right, so Math.min uses the size from before
                        // remove(i). With 6 rows, topPos 2 and a match at 5, the row moves from 5
                        // to 2. With a match at 1, it is removed and reinserted at 2.
                        greetList.add(Math.min(topPos, greetList.size() - 1),greetList.remove(i));
                        greetRvAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

            // When no row matched, a new unpinned single-chat row with count "1" is created,
            // unless the payload is one of the tip types or the sender is the current user stored
            // under "user_uid".
            if (flag != 1) {
                if (!socketBallBean.getData().getData().getType().equals("addresstip") && !socketBallBean.getData().getData().getType().equals("msgtip")
                        && !socketBallBean.getData().getData().getType().equals("viptip")
                        && !socketBallBean.getData().getData().getType().equals("cointip")
                        && !fromUser.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))
                ) {

                    FriendGreetBean greetBean = new FriendGreetBean();
                    greetBean.setMsg_count("1");
                    greetBean.setLast_msg(socketBean.getData().getMsg());
                    greetBean.setCreate_at(socketBean.getData().getCreate_at());
                    greetBean.setUpdate_at("刚刚");
                    greetBean.setAvatar(fromUser.getAvatar());
                    greetBean.setNickname(fromUser.getNickname());
                    greetBean.setUid(uid);
                    greetBean.setAddress_book_type("3");
                    greetBean.setIstop("0");
                    greetBean.setUser_type("2");
                    // Inserted at min(topPos, size): an empty list takes it at 0, and a one-row
                    // list at 1.
                    greetRvAdapter.addData(Math.min(topPos, greetList.size()),greetBean);
                }
            }
        } else if (socketBallBean.getType().equals("multi_chat.send")) {
            // 多聊
            int topPos = 2;
            // Group rows are matched by room id, and every matching row is updated because this
            // loop has no break. getFromRoomId must not be null, and the last message is prefixed
            // with the sender's nickname and a colon.
            for (int i = 0; i < greetList.size(); i++) {
                FriendGreetBean greetBean = greetList.get(i);
                if("1".equals(greetBean.getIstop())) {
                    topPos = i + 1;
                }
                if (socketBean.getFromRoomId().equals(greetBean.getRoom_id()) ) {
                    //聊天列表中已经有过此群聊，待会修改个数未第一条消息
                    greetBean.setMsg_count(String.valueOf(Integer.valueOf(greetBean.getMsg_count()) + 1));
                    greetBean.setLast_msg(fromUser.getNickname() + ":"+socketBean.getData().getMsg());
                    greetBean.setCreate_at(socketBean.getData().getCreate_at());
                    greetBean.setUpdate_at("刚刚");
                    greetBean.setAddress_book_type("4");
                    if(greetBean.getIstop().equals("1")){
                        greetRvAdapter.setData(i,greetBean);
                        greetRvAdapter.notifyItemChanged(i);
                    } else {
                        greetRvAdapter.setData(i,greetBean);
                        greetList.add(Math.min(topPos, greetList.size() - 1),greetList.remove(i));
                        greetRvAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (socketBallBean.getType().equals("multi_chat.remove")) {
           // A room removal reloads both lists from the server.
           refresh();
        }
    }

    // 更新对应好友的聊天消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAllReadMessage(ReadMessage readMessage) {
        // Handles every ReadMessage, including those this class posts from emptyChatLog and
        // deleteChat. For each row whose uid matches, clear_chat_record sets the count to "0",
        // delete_chat_people changes nothing, and any other type also ends the count at "0" and
        // updates the delete icon. uid must not be null.
        int number = readMessage.getNumber();
        String uid = readMessage.getUid();
        String clearType = readMessage.getClearType();
        for (int i = 0; i < greetList.size(); i++) {
            FriendGreetBean friendGreetBean = greetList.get(i);
            if (uid.equals(friendGreetBean.getUid())) {
                if ("clear_chat_record".equals(clearType)) {
                    friendGreetBean.setMsg_count("0");
                    greetRvAdapter.setData(i,friendGreetBean);
                } else if ("delete_chat_people".equals(clearType)) {

                } else {
                    if (uid.equals(friendGreetBean.getUid())) {
                        int messageNum = Integer.parseInt(friendGreetBean.getMsg_count()) - number;
                        friendGreetBean.setMsg_count("" + messageNum);
                        changeDeleteIcon();
                    }
                    // Whatever number the event carries, the row ends with a count of "0".
                    friendGreetBean.setMsg_count("0");
                }
            }
        }

        // These run even when no row matched, so the adapter, empty image and unread-count event
        // are refreshed on every ReadMessage.
        greetRvAdapter.notifyDataSetChanged();
        setEmptyView();
        notifyUpdateMsgCount();
    }

    /**
     * Starts a full reload: both cursors return to the start and refreshType 1 makes the
     * conversation response replace greetList.
     */
    private void refresh() {
        mIsRefreshing = true;
        refreshType = 1;
        // Both requests are now in flight, and each one calls finishRefresh when it answers, on
        // success or failure.
        requestId = "0";
        greetRequestId = "0";
        initRequsetSystemMessage();
        initRequstGreetsMessage();
    }

    /**
     * Clears mIsRefreshing so touches stay enabled, then requests the page after the
     * greetRequestId stored by the previous page.
     */
    private void loadMore() {
        mIsRefreshing = false;
        refreshType = 2;
        initRequstGreetsMessage(); // 刷新打招呼列表
    }

    /**
     * 结束下拉刷新
     */
    private void finishRefresh() {
        // refreshType 1 closes the pull with a 1000 ms delay, 2 closes load-more, and 0 only
        // clears the touch-blocking flag.
        mIsRefreshing = false;
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 侧滑查看更多操作的点击事件
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu(); // 关闭被点击的菜单。
            int position = menuBridge.getAdapterPosition() - 1; // 这个方法可以拿到你点击的RecyclerView里的Item的位置。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position；
            // The header row at adapter position 0 maps to -1 and is skipped; adapter position 3
            // maps to greetList index 2.
            if (greetList != null && greetList.size() > 0 && position != -1) {
                FriendGreetBean greetBean = greetList.get(position);
                String uid = greetBean.getUid();
                // Group rows ("4") use menu index 0 to toggle the pin through setGroupTop and 1 to
                // clear through clearGroup. Other rows use 0 for setTop, 1 for emptyChatLog and 2
                // for deleteChat. An istop of "0" sends "1"; any other value sends "0".
                if(greetBean.getAddress_book_type().equals("4")) {
                    if (menuPosition == 0) {
                        if(TextUtils.equals(greetBean.getIstop(), "0")){
                            setGroupTop(greetBean.getRoom_id(),"1");
                        }else{
                            setGroupTop(greetBean.getRoom_id(),"0");
                        }
                    } else if (1 == menuPosition) {
                        clearGroup(greetBean.getRoom_id());
                    }
                } else {
                    if (1 == menuPosition) {
                        emptyChatLog(uid,position);
                    } else if (2 == menuPosition) {
                        deleteChat(uid,position);
                    } else if (menuPosition == 0) {
                        if(TextUtils.equals(greetBean.getIstop(), "0")){
                            setTop("1",uid);
                        }else{
                            setTop("0",uid);
                        }
                    }
                }
            }
        }
    };


    SwipeMenuItemClickListener mMenuItemClickListenerLg = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu(); // 关闭被点击的菜单。
            // The call-record list has no header, so the raw position indexes videoRecordList
            // directly; -1 is skipped.
            int position = menuBridge.getAdapterPosition(); // 这个方法可以拿到你点击的RecyclerView里的Item的位置。
             if (videoRecordList != null && videoRecordList.size() > 0 && position != -1) {
                 CallRecordBean greetBean = videoRecordList.get(position);
                String uid = greetBean.getUid();
                delLg(uid);
            }
        }
    };

    /**
     * 添加侧滑查看更多操作
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp_92);
            int width1 = getResources().getDimensionPixelSize(R.dimen.dp_61);

            // The menu is built from the adapter's view type: 0 gives pin, clear and delete; 1
            // gives unpin, clear and delete; 2 gives pin and clear; 22 gives unpin and clear; any
            // other type gets no menu. Item order must match the menuPosition indices used by
            // mMenuItemClickListener, and the unpin item uses the wider dp_92.
            if (viewType == 0) {
                // three item
                SwipeMenuItem topItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(topItem);
                SwipeMenuItem closeItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(closeItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636)).setTextSize(15)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);

            } else if (viewType == 1) {
                SwipeMenuItem topItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("取消置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(topItem);
                SwipeMenuItem closeItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(closeItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636)).setTextSize(15)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            } else if (viewType == 2) {
                SwipeMenuItem topItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(topItem);

                SwipeMenuItem closeItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(closeItem);
            } else if (viewType == 22) {
                SwipeMenuItem topItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("取消置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(topItem);

                SwipeMenuItem closeItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)).setTextSize(15)
                        .setWidth(width1)
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(closeItem);
            }
        }
    };
    private SwipeMenuCreator swipeMenuCreatorLg = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp_92);
            int width1 = getResources().getDimensionPixelSize(R.dimen.dp_61);

            // The single item sits at index 0; mMenuItemClickListenerLg ignores the menu index and
            // always deletes.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636)).setTextSize(15)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setWidth(width1)
                    .setHeight(MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 13) { // 清空聊天记录
            int tag = msg.getData().getInt("clear_tag");
            String uid = msg.getData().getString("clear_uid"); // 被清空的uid

        }
    }
}
