package com.norbetor.ie.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GreetListAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.FriendGreetBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.PopupEvent;
import com.norbetor.ie.bean.ReadMessage;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.SocketGroupInviteBean;
import com.norbetor.ie.bean.UnReadMsgUpdateEvent;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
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
import app.chat.LookAndBeLookActivity;
import app.chat.CustomeChatActivity;
import app.chat.CustomeChatActivity;
import app.chat.GroupChatActivity;
import app.dialog.ConfirmDialog;

/**
 * 聊过列表
 */
public class MessageListTalkedFragment extends BaseFragment {

    @BindView(R.id.recycler_view_two)
    SwipeMenuRecyclerView greeterRv;
    @BindView(R.id.img_video_no_data)
    ImageView img_no_data;


    private List<FriendGreetBean> greetList = new ArrayList<>();
    private GreetListAdapter greetRvAdapter; //聊过列表适配器
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout refreshLayout;

    int refreshType = 0; //1：下拉刷新，2：上拉加载更多

    private JsonParser gson = new JsonParser();

    private String pageNum = "20"; //分页数量
    private String requestId = "0";//数据接口分页请求id
    private String greetRequestId = "0";//数据接口分页请求id
    private boolean mIsRefreshing = false;

    private ConfirmDialog dialog; //操作提示dialog
    private boolean isShowAsFragment; // 是否以Fragment形式显示
    private String customerService;
    private PopupEvent POPUP_SELECT_INDEX;

    public void showAsFrament(boolean isShowAsFragment) {
        this.isShowAsFragment = isShowAsFragment;
        refresh();
    }

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_message_list_talked, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();
    }

    @Override
    protected void initData() {
        dialog = new ConfirmDialog(getActivity());
        customerService = PreferenceHelper.getInstance().getString("customeService", "");
        initRecycleview();
        initListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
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
     * 接收排序/筛选选择并刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(PopupEvent event) {
        POPUP_SELECT_INDEX = event;
        refresh();
    }

    /**
     * 请求聊过列表
     */
    private void initRequstGreetsMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", greetRequestId);
        map.put("_rows", pageNum);
        if (POPUP_SELECT_INDEX != null) {
            switch (POPUP_SELECT_INDEX.getPOPUP_SELECT_TAG()) {
                case "message_sort_time_tag"://时间排序
                    map.put("sort", 1);
                    break;
                case "message_sort_heat_tag"://热度排序
                    map.put("sort", 2);
                    break;
                case "message_sort_replay_tag"://评论
                    map.put("type", 1);
                    break;
                case "message_sort_replay_to_tag"://回复
                    map.put("type", 2);
                    break;
            }
        }
        final int requestType = refreshType;
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object obj) {
                finishRefresh();
                Type type = new TypeToken<BaseListBean<FriendGreetBean>>() {
                }.getType();
                BaseListBean<FriendGreetBean> listBean = gson.fromJson((String) obj, type);
                String code = listBean.getCode();
                if ("0".equals(code)) {
                    if (requestType == 1) {
                        greetList.clear();
                    }
                    List<FriendGreetBean> list = listBean.getData().getList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            FriendGreetBean message = list.get(i);
                            QBadgeView badgeView = new QBadgeView(getActivity());
                            message.setBadge(badgeView);
                            greetList.add(message);
                            if (i == (list.size() - 1)) {
                                greetRequestId = message.get_request_id();
                            }
                        }
                        greetRvAdapter.notifyDataSetChanged();
                    } else {
                        greetRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), listBean.getMsg());
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object obj) {
                finishRefresh();
                setEmptyView();
            }
        }, "post", map, "api/user.addressbook/chatted");
    }

    private void setEmptyView() {
        if (greetRvAdapter != null &&
                greetRvAdapter.getData().size() == 0) {
            System.out.println("聊过--------------没数据>" + greetList.size());
            img_no_data.setVisibility(View.VISIBLE);
        } else {
            System.out.println("聊过--------------有数据>" + greetList.size());
            img_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * 聊过初始化列表
     */
    private void initRecycleview() {
        greeterRv.setSwipeMenuCreator(swipeMenuCreator);
        greeterRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        greeterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        greetRvAdapter = new GreetListAdapter(greetList, getActivity());
        greeterRv.setAdapter(greetRvAdapter);
    }

    // 菜单点击监听。
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge closeable) {
            closeable.closeMenu();
            int adapterPosition = closeable.getAdapterPosition();
            int menuPosition = closeable.getPosition(); // 功能项position。
            if (greetList != null && greetList.size() > 0) {
                if (adapterPosition != -1) {
                    FriendGreetBean bean = greetList.get(adapterPosition);
                    String uid = bean.getUid();
                    if (bean.getAddress_book_type().equals("4")) {
                        if (menuPosition == 0){
                            if (TextUtils.equals(bean.getIstop(), "0")) {//置顶
                                setGroupTop(bean.getRoom_id(), "1");
                            } else {
                                setGroupTop(bean.getRoom_id(), "0");
                            }
                        }else if (1 == menuPosition){
                            clearGroup(bean.getRoom_id());
                        }
                    } else {
                        if (1 == menuPosition) {
                            emptyChatLog(uid, adapterPosition);
                        } else if (2 == menuPosition) {
                            deleteChat(uid);
                        } else if (menuPosition == 0) {
                            if (TextUtils.equals(bean.getIstop(), "0")) {//置顶
                                setTop("1", uid);
                            } else {
                                setTop("0", uid);
                            }
                        }

                    }
                }
            }
        }
    };
    // 菜单创建器。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_92);
            int height = getResources().getDimensionPixelSize(R.dimen.dp_61);

            if (viewType == 0) { // Menu for viewType == 0.
                SwipeMenuItem byTopItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(byTopItem);
                SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(clearItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                        .setTextSize(15)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(deleteItem);
            } else if (viewType == 1) { // Menu for viewType == 1.
                SwipeMenuItem byTopItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("取消置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(width)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(byTopItem);
                //清空
                SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(clearItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                        .setTextSize(15)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(deleteItem);


            } else if (viewType == 2) { // Menu for viewType == 2.
                SwipeMenuItem topItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(height)
                        .setHeight(-1);//置顶
                swipeRightMenu.addMenuItem(topItem);
                SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(clearItem);
            }else if (viewType == 22) { // Menu for viewType == 22.
                SwipeMenuItem cnaceltopItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.color_2FA4FF))
                        .setText("取消置顶")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(width)
                        .setHeight(-1);//取消置顶
                swipeRightMenu.addMenuItem(cnaceltopItem);
                SwipeMenuItem clearItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.GRAY)
                        .setText("清空")
                        .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                        .setTextSize(15)
                        .setWidth(height)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(clearItem);
            }
        }
    };

    private void clearGroup(String room_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", room_id);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = gson.fromJson(obj.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    refresh();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", map, "api/multichat.Message/clearChat");
    }

    private void setGroupTop(String id, String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", id);
        map.put("istop", status);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = gson.fromJson(obj.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    refresh();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", map, "api/multichat.Message/editMemberUser");
    }

    private void setTop(String status, String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = gson.fromJson(obj.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    refresh();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", map, "api/User.Addressbook/settop");
    }


    /**
     * 清空聊天记录
     */
    private void emptyChatLog(String uid, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = gson.fromJson(obj.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    ReadMessage event = new ReadMessage();
                    event.setUid(uid);
                    event.setClearType("clear_chat_record");
                    EventBus.getDefault().post(event);

                    FriendGreetBean bean = greetRvAdapter.getData().get(position);
                    bean.setUpdate_at("");
                    bean.setLast_msg("");
                    bean.setMsg_count("0");
                    greetRvAdapter.setData(position, bean);
                    greetRvAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
            }
        }, "post", map, "api/user.Addressbook/clearMessage");
    }

    /**
     * 删除当前聊天
     */
    private void deleteChat(String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = gson.fromJson(obj.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    ReadMessage event = new ReadMessage();
                    event.setType("chat_people");
                    int index = indexOfUid(uid);
                    if (index == -1) {
                        return;
                    }
                    greetList.get(index).badge.hide(false);
                    int count = Integer.parseInt(greetList.get(index).msg_count);
                    event.setNumber(count);
                    event.setUid(uid);
                    event.setClearType("delete_chat_people");
                    EventBus.getDefault().post(event);

                    notifyUpdateMsgCount();

                    greetRvAdapter.remove(index);
                    greetRvAdapter.notifyDataSetChanged();
                    setEmptyView();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
            }
        }, "post", map, "api/user.addressbook/delChatted");
    }

    private int indexOfUid(String uid) {
        for (int i = 0; i < greetList.size(); i++) {
            if (TextUtils.equals(uid, greetList.get(i).getUid())) {
                return i;
            }
        }
        return -1;
    }

    //当下拉刷新的时候禁止点击item事件
    private void initListener() {
        //防止下拉刷新的时候还可以点击
        greeterRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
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

        greetRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (greetList != null && greetList.size() > 0) {
                        FriendGreetBean bean = greetList.get(position);

                        String uid = bean.getUid();
                        if (bean.getAddress_book_type().equals("1")) {
                            // 跳转到客服页面
                            startActivity(new Intent(getActivity(), CustomeChatActivity.class));
                        } else if (bean.getAddress_book_type().equals("2")) {
                            startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
                        } else if (bean.getAddress_book_type().equals("3")) {
                            Intent intent = new Intent(getActivity(), FriendChatActivity2.class);
                            String to_nickname = bean.getNickname();
                            String unReadCount = bean.msg_count;
                            intent.putExtra("toUid", uid);
                            intent.putExtra("to_nickname", to_nickname);
                            bean.setMsg_count("0");
                            greetRvAdapter.setData(position, bean);
                            greetRvAdapter.notifyItemChanged(position);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                        } else if (bean.getAddress_book_type().equals("4")) {
                            intoGroup(bean.getRoom_id());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void intoGroup(String room_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", room_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = gson.fromJson(obj.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                    intent.putExtra("groupId", room_id);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", map, "api/multichat.Room/joinRoom");
    }

    /**
     * 邀请群聊消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(SocketGroupInviteBean event) {
        refresh();
    }

    /**
     * 不在客服聊天页面时，更新客服消息的未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCustomMessageRedPoint(SocketBaseBean<MessageSocketBean> messageBaseBean) {
        if (!CustomeChatActivity.isCustomeChatPage) {
            MessageSocketBean data = messageBaseBean.getData();
            String uid = data.getFromUser().getUid();
            if (PreferenceHelper.getInstance().getString("customeService", "").equals(uid)) {
                int index = -1;
                for (int i = 0; i < greetList.size(); i++) {
                    if ("1".equals(greetList.get(i).getAddress_book_type())) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    return;
                }
                String msgCount = greetList.get(index).getMsg_count();//获取跟客服的未读消息数
                greetList.get(index).setLast_msg(data.getData().getMsg());
                int newMsgCount = Integer.parseInt(msgCount);
                newMsgCount = newMsgCount + 1;
                greetList.get(index).setMsg_count(String.valueOf(newMsgCount));
                //日期格式化
                String friendChatTime = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(data.getData().getCreate_at()));
                greetList.get(index).setCreate_at(friendChatTime);
                greetRvAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 私聊及群聊消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendMessage(SocketBaseBean<MessageSocketBean> messageBaseBean) {
        System.out.println("yyyyyyyyyyyy");
        MessageSocketBean data = messageBaseBean.getData();
        UserBaseBean fromUser = data.getFromUser();
        String uid = data.getFromUser().getUid();
        if (customerService.equals(uid)) {
            //跟客服聊天记录通知
            return;
        }
        if (messageBaseBean.getType().equals("message.send")) {
            if (messageBaseBean.getData().getData().getType().equals("addresstip")) { //忽略addresstip消息
                return;
            }

            System.out.println("聊过------------->" + messageBaseBean.getData().getData().getIsChatted());
            if (TextUtils.isEmpty(messageBaseBean.getData().getData().getIsChatted())) {
                return;
            }
            if (!TextUtils.equals(messageBaseBean.getData().getData().getIsChatted(), "1")) {
                return;
            }
            int newTop = 0;//最后一个置顶项之后的位置
            for (int i = 0; i < greetList.size(); i++) {
                FriendGreetBean bean = greetList.get(i);
                if ("1".equals(bean.getIstop())) {
                    newTop = i + 1;
                }
                if (uid.equals(bean.getUid())) {
                    int msg_count = Integer.valueOf(bean.getMsg_count());
                    msg_count = msg_count + 1;
                    bean.setMsg_count(String.valueOf(msg_count));
                    bean.setLast_msg(data.getData().getMsg());
                    bean.setCreate_at(data.getData().getCreate_at());

                    bean.setLevel(fromUser.getLevel());
                    bean.setIs_svip(fromUser.getIs_svip());
                    bean.setIs_vip(fromUser.getIs_vip());
                    bean.setUpdate_at("刚刚");
                    bean.setOnlineStatus("1");
                    bean.setAddress_book_type("3");

                    if (bean.getIstop().equals("1")) {
                        greetRvAdapter.setData(i, bean);
                        greetRvAdapter.notifyItemChanged(i);
                    } else {
                        greetRvAdapter.setData(i, bean);
                        greetList.add(newTop, greetList.remove(i));
                        greetRvAdapter.notifyDataSetChanged();
                    }

                    setEmptyView();
                    return;
                }
            }
            //忽略系统消息和自己
            if (
                    messageBaseBean.getData().getData().getType().equals("addresstip") ||
                            messageBaseBean.getData().getData().getType().equals("viptip") ||
                            messageBaseBean.getData().getData().getType().equals("cointip")
            ) {
                // 系统提示消息不加入列表
            } else {
                if (fromUser.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
                    return;
                }
                FriendGreetBean bean = new FriendGreetBean();
                bean.setMsg_count("1");
                bean.setLast_msg(data.getData().getMsg());
                bean.setCreate_at(data.getData().getCreate_at());
                bean.setUpdate_at("刚刚");
                bean.setAvatar(fromUser.getAvatar());
                bean.setNickname(fromUser.getNickname());
                bean.setUid(uid);
                bean.setLevel(fromUser.getLevel());
                bean.setIs_svip(fromUser.getIs_svip());
                bean.setIs_vip(fromUser.getIs_vip());
                bean.setSex(fromUser.getSex());
                bean.setAddress_book_type("3");
                bean.setIstop("0");
                bean.setUser_type("2");

                greetRvAdapter.addData(newTop, bean);
                setEmptyView();
            }

        } else if (messageBaseBean.getType().equals("multi_chat.send")) {
            int newTop = 0;
            for (int i = 0; i < greetList.size(); i++) {
                FriendGreetBean bean = greetList.get(i);
                if ("1".equals(bean.getIstop())) {
                    newTop = i + 1;
                }
                if (data.getFromRoomId().equals(bean.getRoom_id())) {
                    int msg_count = Integer.valueOf(bean.getMsg_count());
                    msg_count = msg_count + 1;
                    bean.setMsg_count(String.valueOf(msg_count));
                    bean.setLast_msg(fromUser.getNickname() + ":" + data.getData().getMsg());
                    bean.setCreate_at(data.getData().getCreate_at());
                    bean.setUpdate_at("刚刚");
                    bean.setAddress_book_type("4");

                    if (bean.getIstop().equals("1")) {
                        greetRvAdapter.setData(i, bean);
                        greetRvAdapter.notifyItemChanged(i);
                    } else {
                        greetRvAdapter.setData(i, bean);
                        greetList.add(newTop, greetList.remove(i));
                        greetRvAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (messageBaseBean.getType().equals("multi_chat.remove")) {
            refresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAllReadMessage(ReadMessage event) {
        int eventNumber = event.getNumber();
        String eventUid = event.getUid();
        String clearType = event.getClearType();
        for (int i = 0; i < greetList.size(); i++) {
            FriendGreetBean bean = greetList.get(i);
            if (eventUid.equals(bean.getUid())) {
                if ("clear_chat_record".equals(clearType)) {//清除聊天记录
                    bean.setMsg_count("0");
                    greetRvAdapter.setData(i, bean);
                } else if ("delete_chat_people".equals(clearType)) {//删除聊天人
                } else {//读取自己的消息
                    if (eventUid.equals(bean.getUid())) {
                        bean.setMsg_count("" + (Integer.parseInt(bean.getMsg_count()) - eventNumber));
                    }
                    bean.setMsg_count("0");
                }
            }
        }
        greetRvAdapter.notifyDataSetChanged();
        setEmptyView();
        notifyUpdateMsgCount();
    }

    /**
     * 下拉刷新，加载更多
     */
    private void refresh() {
        mIsRefreshing = true;
        refreshType = 1;
        requestId = "0";
        greetRequestId = "0";
        initRequstGreetsMessage();
    }

    private void loadMore() {
        mIsRefreshing = false;
        refreshType = 2;
        initRequstGreetsMessage();
    }

    private void finishRefresh() {
        mIsRefreshing = false;
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 通知主界面更新消息提示
     */
    private void notifyUpdateMsgCount() {
        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
