/*
 * Shows a list of match candidates from "api/room.Live/matchList" and polls that endpoint while
 * the fragment is on screen. Polling runs on mHandler: a delayed MSG_GO_MATCH message calls
 * getMatchList, and a successful response schedules the next one only when ActivityState.state is
 * 2. Lifecycle callbacks, visibility changes and EventBus string tags start or stop the timer, and
 * they also set the shared "is_time_grab_chat" preference. Tapping a row posts that row's id to
 * selectMatch. A MatchSuccessInfo event of type "live.create" opens a live video screen, and the
 * screen chosen depends on whether the user is an anchor.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GrabChatAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.MatchListBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.norbetor.ie.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.LiveVideoAnchorActivity;
import app.chat.MainActivity;
import app.chat.VideoLiveActivity;

//抢聊
public class GrabchatFragment extends BaseFragment implements WeakHandler.IHandler {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView (R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * Both values are sent as strings and neither is changed in this class, so every poll requests
     * the first 20 rows and replaces the whole list.
     */
    private String _rows="20";
    private String request_id="0";
    private GrabChatAdapter adapter;
    private MainActivity activity;
    private View view;
    Unbinder unbinder;
    /**
     * Created in bindView and used only to post StartRunnable, so matchSuccess relies on bindView
     * having run first.
     */
    private Handler handler;
    /**
     * Holds the last accepted match event so that StartRunnable can put it in the intent; each
     * accepted event overwrites it.
     */
    private MatchSuccessInfo matchSuccessInfo;
    /**
     * The polling timer; it delivers MSG_GO_MATCH back to handleMsg.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Delay in milliseconds between one poll and the next.
     */
    private long AD_TIME_OUT = 3000;
    private int MSG_GO_MATCH = 1;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.grab_chat_fragment, null);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity= (MainActivity) getActivity();
        // Registering here and unregistering in onDestroy keeps the subscriptions alive for the
        // fragment's whole life, even while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void bindView() {
        super.bindView();
        handler=new Handler();
        adapter = new GrabChatAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Only the first page is ever fetched, so the list is updated by pull-to-refresh and
        // polling, never by load-more.
        swipeLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id of the tapped row is sent to the server as to_uid.
                MatchListBean recordsBean= (MatchListBean) adapter.getData().get(position);
                selectMatch(recordsBean.getId());
            }
        });
    }

    /**
     * The loading dialog is hidden on both failure and success; a response whose code is not "0"
     * shows the server message, and success produces no visible change here.
     */
    private void selectMatch(String to_uid) {
        activity.showLoadingDialog();
       HashMap map=new HashMap();
       map.put("to_uid",to_uid);
       HttpClient2.getInstance().request(new HttpCallback2() {
           @Override
           public void onFail(Object object) {
               activity.hideLoadingDialog();
           }

           @Override
           public void onSuccess(Object object) {
               activity.hideLoadingDialog();
               BaseBean bean= new JsonParser().fromJson((String) object,BaseBean.class);
               if (!"0".equals(bean.getCode())) {
                   ToastUtils.showToast(activity,bean.getMsg());
               }
           }
       },"post",map, "api/Room.Live/selectMatch");
    }


    @Override
    protected void initData() {
       // The first fetch and every pull-to-refresh use the same request; the timer itself is
       // started by onResume or by the fragment becoming visible.
       getMatchList();
       swipeLayout.setOnRefreshListener(new OnRefreshListener2() {
           @Override
           public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               getMatchList();
           }
       });
    }

    private void getMatchList() {
        HashMap map=new HashMap();
        map.put("_request_id",request_id);
        map.put("_rows",_rows);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {
                // A failed request schedules no further poll, so polling stays stopped until a
                // resume, a visibility change or a "matcheent_tag" event restarts it.
                swipeLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object object) {
                swipeLayout.finishRefresh(1000);
                JsonParser parser=new JsonParser();
                Type type = new TypeToken<BaseListBean<MatchListBean>>(){}.getType();
                BaseListBean<MatchListBean> bean=parser.fromJson((String) object,type);
                if ("0".equals(bean.getCode())) {
                    List<MatchListBean> list = bean.getData().getList();
                    adapter.setNewData(list);
                    // State 1 cancels the pending poll and state 2 schedules the next one 3000 ms
                    // later; any other value leaves the pending message as it is.
                    if(ActivityState.state==1){
                        mHandler.removeMessages(MSG_GO_MATCH);
                    }else if(ActivityState.state==2){
                        mHandler.removeMessages(MSG_GO_MATCH);
                        mHandler.sendEmptyMessageDelayed(MSG_GO_MATCH, AD_TIME_OUT);
                    }
                }
            }
        },"post",map, "api/room.Live/matchList");
    }

    @Override
    public void handleMsg(Message msg) {
        // Case 1 matches MSG_GO_MATCH, the only message this handler is sent.
        LogUtil.debug("()",msg.what+"=msg.what");
        switch (msg.what){
            case 1:
                getMatchList();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the timer and clears the flag, so no poll fires while the fragment is in
        // the background.
        mHandler.removeMessages(MSG_GO_MATCH);
        PreferenceHelper.getInstance().put("is_time_grab_chat",false);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().put("is_time_grab_chat",true);
        // The pending message is removed before a new one is scheduled, so at most one poll is
        // ever pending; the same pattern is used everywhere the timer is restarted.
        mHandler.removeMessages(MSG_GO_MATCH);
        mHandler.sendEmptyMessageDelayed(MSG_GO_MATCH, AD_TIME_OUT);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("setUserVisibleHint()",isVisibleToUser+"");
        LogUtil.debug("setUserVisibleHint()",PreferenceHelper.getInstance().get("is_time_grab_chat",false)+" =tag");
        // Becoming visible restarts the timer but does not set the flag to true; being hidden
        // clears both.
        if (isVisibleToUser) {
            mHandler.removeMessages(MSG_GO_MATCH);
            mHandler.sendEmptyMessageDelayed(MSG_GO_MATCH, AD_TIME_OUT);
        }else {
            PreferenceHelper.getInstance().put("is_time_grab_chat", false);
            mHandler.removeMessages(MSG_GO_MATCH);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGrabChatChange(String tag) {
        LogUtil.debug("   setGrabChatChange()", tag.toString());
        // "grabchateent_tag" stops polling, "matcheent_tag" restarts it, and any other string is
        // ignored.
        if (tag.equals("grabchateent_tag")) {
            mHandler.removeMessages(MSG_GO_MATCH);
        }else if(tag.equals("matcheent_tag")){
            mHandler.removeMessages(MSG_GO_MATCH);
            mHandler.sendEmptyMessageDelayed(MSG_GO_MATCH, AD_TIME_OUT);
        }
    }


    /**
     * 开始直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo info) {
        // Only a "live.create" event that arrives while ActivityState.state is 2 is acted on; all
        // others are dropped.
        if(info.getType().equals("live.create") && ActivityState.state == 2) {
            matchSuccessInfo = info;
            GrabchatFragment.StartRunnable startRunnable = new GrabchatFragment.StartRunnable();
            // The activity start is posted rather than run directly, so it happens on a later pass
            // of the main loop.
            handler.post(startRunnable);
        }
    }


    /**
     * Uses the activity currently on top of ActivityStack as the intent's context and passes the
     * stored match info with canCancel set to true.
     */
    private class StartRunnable implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent();
            if (UserInfoUtils.getInstance().isAnchor()) {
                Log.e("TAG", "我是主播");
                intent.setClass(ActivityStack.getInstance().getCurrentActivity(), LiveVideoAnchorActivity.class);
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(ActivityStack.getInstance().getCurrentActivity(), VideoLiveActivity.class);
            }
            intent.putExtra("matchInfo", matchSuccessInfo);
            intent.putExtra("canCancel", true);
            startActivity(intent);
            Log.e("TAG", "从GrabchatFragment进来的");
        }
    }

}
