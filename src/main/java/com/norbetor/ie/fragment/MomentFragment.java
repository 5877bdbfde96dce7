/*
 * Shows a paged feed of moments in a pull-to-refresh list and handles liking, commenting,
 * deleting, blacklisting and opening profiles or details from each row. Each data change goes
 * through HttpClient2 and updates the adapter only when the reply code is "0". Paging state lives
 * in the isRefresh, refreshType and _request_id fields: refresh and load-more set them before
 * getListMoments runs, and its callback reads them. EventBus events registered in onCreate trigger
 * a reload or an in-place comment update. onResume reloads the first page and asks the server
 * whether to show the publish guide banner.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.norbetor.ie.adapter.MomentsNewAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.MomentGuideBean;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.popup.CustomEditTextBottomPopup;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.PublishMomentActivity;
import app.chat.PersonalCenterActivity;
import app.chat.MomentDetailActivity;
import app.dialog.ConfirmDialog;

/**
 * Fragment that owns the moments list, its paging cursor and the dialogs used for row actions.
 */
public class MomentFragment extends BaseFragment {

    RecyclerView momentsRv;
    SmartRefreshLayout refreshLayout;
    private MomentsNewAdapter commentAdapter;
    /**
     * Holds only the most recently received page, not the whole list shown in the adapter.
     */
    private List<MomentsListBean.ListBean> list;
    /**
     * When true the next response replaces the adapter data and the request asks for the first
     * page; when false the response is appended.
     */
    private boolean isRefresh;
    /**
     * Position of the row whose comment popup was last opened.
     */
    private int mCommentPosition;
    /**
     * Paging cursor sent to the server; after each successful load it becomes the _request_id of
     * the last item in that page, and "0" means start from the top.
     */
    private String _request_id ="0";
    /**
     * Page size requested per call.
     */
    private String _rows = "20";
    /**
     * Records what started the current load so finishRefresh can stop the right indicator: 1 for
     * pull-to-refresh, 2 for load-more, 0 before either has happened.
     */
    int refreshType=0;
    private View view;
    RelativeLayout mgRl;
    TextView mgGoGuide;
    ImageView mgClose;

    TextView mgHint;
    TextView mgTitle;

    ConfirmDialog dialog;
    /**
     * When a message with what equal to 1 arrives, its obj is taken as a moment id and a delete
     * confirmation is shown for it.
     */
    Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what==1){
                dialog.showConfirm("温馨提示","要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delMomonts((String) msg.obj);
                        dialog.dismissDialog();
                    }
                });
            }
        }
    };

    @Override
    protected View initView() {
        // Views are looked up here, so initData must run after initView or these fields are still
        // null.
        view= View.inflate(getActivity(),R.layout.fragment_moment,null);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        momentsRv=view.findViewById(R.id.moments_rv);
        mgRl=view.findViewById(R.id.mg_rl);
        mgGoGuide=view.findViewById(R.id.mg_iv_go_moment);
        mgClose=view.findViewById(R.id.mg_iv_close);
        mgHint=view.findViewById(R.id.mg_title_hint);
        mgTitle=view.findViewById(R.id.mg_title);

        ((SimpleItemAnimator) momentsRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off so rows redrawn in place after a like or comment
        // update do not run the default cross-fade.
        return view;
    }

    /**
     * Wires refresh and load-more, the adapter and all row listeners, then marks the next load as
     * a first-page load.
     */
    @Override
    protected void initData() {
        dialog = new ConfirmDialog(getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        // 适配器
        commentAdapter = new MomentsNewAdapter();
        // The list starts empty; the first data arrives from the load started in onResume.
        commentAdapter.setNewData(null);
        commentAdapter.bindToRecyclerView(momentsRv);
        momentsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        momentsRv.setAdapter(commentAdapter);
        // Both the go and close buttons write the same guide flag, so either one marks the guide
        // as handled.
        mgGoGuide.setOnClickListener((v)->{
            PreferenceHelper.getInstance().putString("is_show_moment_guide","1");
            startActivity(new Intent(getActivity(), PublishMomentActivity.class));
        });
        mgClose.setOnClickListener((v)-> {
            PreferenceHelper.getInstance().putString("is_show_moment_guide","1");
            mgRl.setVisibility(View.GONE);
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped moment is passed to the detail screen, with mType set to "0".
                MomentsListBean.ListBean item = (MomentsListBean.ListBean) adapter.getData().get(position);
                Intent intent=new Intent(getActivity(),MomentDetailActivity.class);
                intent.putExtra("moment", item);
                intent.putExtra("mType","0");
                startActivity(intent);
            }
        });

        // 行点击监听事件
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean item = (MomentsListBean.ListBean) adapter.getData().get(position);
            switch (view.getId()) {
                //举报
                case R.id.lnly_report:
                    // The same menu button means delete for the user's own moment and report or
                    // blacklist for anyone else's, decided by comparing the stored user_uid with
                    // the moment's uid.
                    if(TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""),item.getUid())){
                        dialog.showDeleteMenu(item.getId(), new ConfirmDialog.MessageCallback() {
                            @Override
                            public void getMessage(String message) {
                                dialog.dismissDialog();
                                // A separate dialog is created here because the shared dialog was
                                // just dismissed; confirming deletes the moment and reloads the
                                // list.
                                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                                confirmDialog.showConfirm("温馨提示", "要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delMomonts(item.getId());
                                        confirmDialog.dismissDialog();
                                    }
                                });
                            }
                        });
                    }
                    else{
                    dialog.showReportMenu(item.getUid(), false, new ConfirmDialog.MessageCallback() {
                        @Override
                        public void getMessage(String message) {
                            // Confirming posts the moment author's uid as to_uid; the outcome is
                            // handled by addBlackCallBack.
                            dialog.showConfirm("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpClient2.getInstance().request(addBlackCallBack, "post",initBlackParams(item.getUid()), "api/User.Black/add");
                                    dialog.dismissDialog();
                                }
                            });
                        }
                    });
                    }
                    break;
                //评论
                case R.id.tv_comments:
                    new XPopup.Builder(getActivity()).dismissOnTouchOutside(true).dismissOnBackPressed(false)
                            .asCustom(new CustomEditTextBottomPopup(getActivity(), item,position)).show();
                    // The popup receives the item and its position, and the position is also kept
                    // in mCommentPosition.
                    mCommentPosition = position;
                    break;
                //点赞删除
                case R.id.tv_love:
                    // The current is_love flag picks the request: "0" sends a like, any other
                    // value cancels it.
                    if(item.getIs_love().equals("0")){
                        setLoveChange(item.getId(),position);
                    }else {
                        setUnLoveChange(item.getId(),position);
                    }
                    break;
                case R.id.iv_head:
                    // 跳转到详情页
                    String userId = UserPrefs.getInstance().getString("user_uid", "");
                    String gender = UserPrefs.getInstance().getString("gender", "");
                    if (!TextUtils.equals(userId, item.getUid())) {
                        if (TextUtils.equals(item.getSex(), "1") && item.getSex().equals(gender)) {
                            return;
                        } else if (TextUtils.equals(item.getSex(), "2") && item.getSex().equals(gender)) {
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                            intent.putExtra("toUid", item.getUid());
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                    break;
            }
        });
        isRefresh = true;
    }
    /**
     * On code "0" the list reloads from the first page; any other code shows a failure toast, and
     * network failures are ignored.
     */
    HttpCallback2 addBlackCallBack = new HttpCallback2() {
        @Override
        public void onSuccess(Object date) {
            if ("0".equals(new JsonParser().fromJson((String) date, BaseBean.class).getCode())) {
                ToastUtils.showToast(getActivity(), "已拉黑");
                isRefresh = true;
                getListMoments();
            } else {
                ToastUtils.showToast(getActivity(), "操作失败");
            }
        }

        @Override
        public void onFail(Object fail) {

        }
    };
    /**
     * Builds the blacklist request body, holding only the target user's uid under to_uid.
     */
    final HashMap<String, String> initBlackParams(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", id);
        return map;
    }



    /**
     * Every return to the fragment reloads the first page and checks again whether the guide
     * banner should be shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
        getListMoments();
        momentGuide();
    }

    /**
     * Keeps the current _request_id so the request continues after the last item already loaded.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType=2;
        getListMoments();
    }
    /**
     * Resets the cursor and switches to replace mode so the response swaps out the whole list.
     */
    private void refresh() {
        refreshType=1;
        _request_id ="0";
        isRefresh = true;
        getListMoments();
    }
    /**
     * Stops whichever indicator refreshType names, finishing a pull-to-refresh after a 1000 ms
     * delay; when refreshType is 0 nothing is stopped.
     */
    private void finishRefresh() {
        if (1==refreshType){
            refreshLayout.finishRefresh(1000);
        }else if(2==refreshType){
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Posts the moment id for deletion; on code "0" the list reloads from the first page,
     * otherwise the server message is toasted, and network failures are ignored.
     */
    final void delMomonts(String momentsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", momentsId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object date) {
                BaseBean<Object> objectBaseBean = new JsonParser().fromJson(date.toString(), BaseBean.class);
                if ("0".equals(objectBaseBean.getCode())) {
                    Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                    isRefresh = true;
                    getListMoments();
                } else {
                    Toast.makeText(getContext(),objectBaseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object fail) {

            }
        }, "post",map, "api/Third.Moments/delMoments");
    }

    /**
     * Asks the server for the guide state and shows the banner only when status is "0", hiding it
     * for any other non-empty status.
     */
    private void momentGuide() {
        HashMap map = new HashMap<String, String>();
        map.put("type",1);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object date) {
                JsonParser jsonParser = new JsonParser();
                java.lang.reflect.Type type = new TypeToken<BaseBean<MomentGuideBean>>() {}.getType();
                BaseBean<MomentGuideBean> baseBeanList = jsonParser.fromJson((String) date, type);
                if ("0".equals(baseBeanList.getCode())) {
                    MomentGuideBean momentInfo = baseBeanList.getData();
                    if(!TextUtils.isEmpty(momentInfo.getStatus()) && TextUtils.equals("0",momentInfo.getStatus())) {
                        mgRl.setVisibility(View.VISIBLE);
                        // The banner stays visible with its old hint when the content is empty.
                        if(TextUtils.isEmpty(momentInfo.getContent()))return;
                        String sourceContent = momentInfo.getContent();
                        // Each parenthesized segment of the content is shown in red with its
                        // brackets removed.
                        String regex = "\\((.*?)\\)";   //正则表达式
                        Matcher matcher = Pattern.compile(regex).matcher(sourceContent);
                        // The matcher walks the unchanged source string, while brackets are
                        // deleted from the builder, so each match offset is shifted left by the
                        // brackets already removed.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceContent);
                        // 已删除的括号数，用于把原文中的位置换算到 spannableStringBuilder 中
                        int removed = 0;
                        //循环
                        while (matcher.find()) {
                            // For "a(bc)d", start is 1 and end is 5; the ")" at 4 is deleted first
                            // so index 1 still points at "(", leaving "abcd" with red on 1 to 3,
                            // which is "bc".
                            int indexBegin = matcher.start() - removed;
                            int indexEnd = matcher.end() - removed;
                            spannableStringBuilder.delete(indexEnd - 1, indexEnd);
                            spannableStringBuilder.delete(indexBegin, indexBegin + 1);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), indexBegin, indexEnd - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Each match drops exactly two characters, so later matches in the
                            // source sit two further to the right of their place in the builder.
                            removed += 2;
                        }
                        mgHint.setText(spannableStringBuilder);
                    }else {
                        mgRl.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.showToast(getActivity(), baseBeanList.getMsg());
                }
            }

            @Override
            public void onFail(Object fail) {

            }
        }, "get", map, "api/User.Info/taskV4ShowGuide");

    }

    /**
     * Only the event_list_comments string event triggers a first-page reload; other strings, and
     * empty ones, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String updataEvent) {
        if (!TextUtils.isEmpty(updataEvent)) {
            if (updataEvent.equals("event_list_comments")) {
                isRefresh = true;
                getListMoments();
            }
        }
    }

    /**
     * The comment's id is parsed as an int to choose the row, so a non-numeric id throws
     * NumberFormatException; the row's comment and its count are then updated in place without a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null) {
            //item UI通知
            commentAdapter.setUpdateItemComment(Integer.valueOf(commentBean.getId()), commentBean);
            //通知主页 评论+1
            commentAdapter.setUpdateItemCommentNum(commentAdapter, Integer.valueOf(commentBean.getId()));
        }
    }
    /**
     * Registration is checked first so a second onCreate on the same instance does not register
     * twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from EventBus and asks the adapter to clear its map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (commentAdapter != null)
            commentAdapter.setClearMap();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //动态列表获取
    private void getListMoments() {
        HashMap<String, String> map = new HashMap<>();
        // A replace-mode load always asks for the top of the feed, whatever _request_id holds.
        if (isRefresh)
            map.put("_request_id", "0");
        else
            map.put("_request_id", _request_id);

        map.put("_rows", _rows);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object date) {
                // The indicator is stopped before the reply is parsed, so it also stops when the
                // code is not "0".
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                java.lang.reflect.Type type = new TypeToken<BaseBean<MomentsListBean>>() {}.getType();
                BaseBean<MomentsListBean> baseBeanList = jsonParser.fromJson((String) date, type);
                if (baseBeanList.getCode().equals("0")) {
                    list = baseBeanList.getData().getList();
                    if (isRefresh)
                        commentAdapter.setNewData(list);
                    else
                        commentAdapter.addData(list);
                    // Only the last element's _request_id is kept; an empty or null page leaves
                    // the cursor unchanged, so the next load-more asks for the same position
                    // again.
                    if (list!=null && list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i==list.size()-1){
                                _request_id = list.get(i).get_request_id();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object fail) {
                finishRefresh();
            }
        }, "post", map, "api/Third.Moments/listMoments");
    }

    /**
     * Cancels a like and, on code "0", marks the row as not liked with the love count the server
     * returns.
     */
    private void setUnLoveChange(String momentsId, int postion) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", momentsId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object date) {
                // Calls finishRefresh using whatever refreshType the last list load left behind.
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                java.lang.reflect.Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBeanList = jsonParser.fromJson((String) date, type);
                if (baseBeanList.getCode().equals("0")) {
                    commentAdapter.setIsLoveChange(commentAdapter, postion, "0", baseBeanList.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object fail) {
                finishRefresh();
            }
        }, "post", map, "api/Third.Moments/cancellove");
    }

    /**
     * Likes a moment and, on code "0", marks the row as liked with the server's new love count, so
     * the count is not worked out on the client.
     */
    private void setLoveChange(String momentsId, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", momentsId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object date) {
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                java.lang.reflect.Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBeanList = jsonParser.fromJson((String) date, type);
                if (baseBeanList.getCode().equals("0")) {
                    //点赞变化的item
                    commentAdapter.setIsLoveChange(commentAdapter, position, "1", baseBeanList.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object fail) {
                finishRefresh();
            }
        }, "post", map, "api/Third.Moments/love");
    }
}
