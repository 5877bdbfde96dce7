/*
 * Shows a bottom-sheet dialog that lists, likes and posts comments for one video through three
 * POST endpoints. setParams must be called before the dialog starts, since onStart builds the list
 * request from the stored video id; onStart then creates the adapter, wires the listeners and
 * inflates the empty view. Loading is cursor-paged: isRefresh decides whether a request sends "0"
 * and replaces the adapter data or sends the last item's _request_id and appends, while
 * refreshType decides which refresh animation to end. A successful post reloads the first page and
 * posts the returned data on EventBus; one specific response code opens a prompt leading to
 * OpenVipActivity.
 */
package com.norbetor.ie.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CommentAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CommentBean;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.listener.OnRefreshListener;
import cn.norbetor.ie.ScreenUtils2;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import swb.ig.AppContext;
import app.chat.OpenVipActivity;
import app.dialog.ConfirmDialog;

/**
 * 视频评论
 */
public class CommentDialogFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.tv_close)
    TextView tvClose;
    private View rootView;
    private BaseActivity activity;
    private String mVideo_id;
    private CommentAdapter commentAdapter;
    private ConfirmDialog baseDialog;
    /**
     * 0 for the initial load, 1 for pull-to-refresh and 2 for load-more; finishRefresh ends only
     * the matching animation, so 0 ends none.
     */
    private int refreshType = 0;// 刷新方式
    /**
     * Read by both getStringHashMap and the success callback, so it must be set before
     * initCommentList is called.
     */
    private boolean isRefresh = true;// 是否刷新，否则加载更多
    private List<CommentBean> commentBeanList;// 评论列表
    /**
     * Paging cursor: starts as the value from setParams, is reset to "0" on refresh and, after
     * each successful load of a non-empty page, becomes the _request_id of the last item received.
     */
    private String mRequest_id;// 请求id
    private View emptyView;// 空页面
    private ImageView imgV_empty;// 空页面图标
    private TextView tvTips;// 空视图描述
    private Button btnRetry;// 重试
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_input_message)
    EditText et_input_message;
    @BindView(R.id.confrim_btn)
    Button confirmBtn;

    /**
     * Notified after every successful list load, whether it replaced or appended data.
     */
    private OnRefreshListener mOnRefreshListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to extend BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) getActivity();
        baseDialog = new ConfirmDialog(activity);
        // Applies the BottomDialog style with no title bar; this must happen in onCreate, before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the dialog opens, and pans the window rather than
        // resizing it when the keyboard does show.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.comment_dialog_fragment, null);
        // Binding has to follow inflation because the views are looked up inside rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window takes half the screen height, e.g. a 1920 px tall screen gives a 960 px
        // dialog; the int cast drops any fraction.
        params.height = (int) (ScreenUtils2.getScreenHeight(getActivity()) * 0.5);
        window.setAttributes(params);
        // A fully transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Order matters: initData creates commentAdapter, which initListener and setEmptyView then
        // use. Because this runs in onStart, it repeats each time the dialog starts again.
        initData();
        initListener();
        initEmptyView();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // 点赞
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter data by position, so the position must still
                // be valid when the click arrives.
                CommentBean bean = (CommentBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // 点赞
                    case R.id.lnly_comment_star:
                        // The like count arrives as a string. For example, "5" with isIs_comment
                        // true sends type "2" with 4, and otherwise sends type "1" with 6;
                        // unliking at 0 stays at 0 rather than going negative.
                        int loveNum = Integer.valueOf(bean.getLikesnumber());
                        if (bean.isIs_comment()) {// 取消点赞
                            addLove(position, bean.getId(), "2", (loveNum > 0 ? loveNum - 1 : 0));
                        } else {// 点赞
                            addLove(position, bean.getId(), "1", loveNum + 1);
                        }
                        break;
                }
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * 点赞
     *
     * @param position 点赞位置
     * @param id       id
     * @param type     1 添加点赞 2 取消点赞
     * @param love_num 赞数
     */
    private void addLove(int position, String id, String type, int love_num) {
        // The new count is computed by the caller and shown only if the server answers code "0"; a
        // failure leaves the item unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("comment_id", id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser parser = new JsonParser();
                BaseBean base = parser.fromJson((String) object, BaseBean.class);
                String code = base.getCode();
                if ("0".equals(code)) {
                    // Type "1" marks the item liked; any other type marks it unliked.
                    commentAdapter.setLoveChange(position, type.equals("1") ? true : false, (love_num + ""));
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", params, "api/home.Cityvideo/setFabulous");
    }

    /**
     * 下拉刷新，重新请求数据
     */
    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        // Resetting the cursor makes the next request fetch the first page again.
        mRequest_id = "0";
        initCommentList();
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Keeps the current cursor so the request continues after the last loaded item.
        isRefresh = false;
        refreshType = 2;
        initCommentList();
    }

    /**
     * Because isRefresh starts true, the first request still sends "0"; the passed id is used only
     * by a load-more that runs before any page has loaded.
     */
    public void setParams(String video_id,String mRequest_id) {
        this.mVideo_id = video_id;
        this.mRequest_id = mRequest_id;
    }

    private void initData() {
        // 获取评论列表
        initCommentList();
        // The adapter starts empty; the list request sent above fills it when its response
        // arrives.
        commentAdapter = new CommentAdapter();
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter.setNewData(null);
        recyclerList.setAdapter(commentAdapter);
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the input has text, and its background
                // swaps to match.
                if (TextUtils.isEmpty(s)) {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn_un);

                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 空视图
     */
    private void initEmptyView() {
        // Inflated on every onStart, but handed to the adapter only when the list ends up empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        imgV_empty = emptyView.findViewById(R.id.imgV_empty);
        imgV_empty.setImageResource(R.mipmap.icon_empty_video_comments);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        // The tip text starts hidden; setEmptyView sets its text later.
        tvTips.setVisibility(View.GONE);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
    }

    /**
     * 获取评论列表
     */
    private void initCommentList() {
        HashMap<String, String> params = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @SuppressLint("ResourceType")
            @Override
            public void onFail(Object object) {
                // On failure the spinner stops and, if nothing has been loaded, the empty view
                // shows.
                finishRefresh();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object object) {
                finishRefresh();
                JsonParser parser = new JsonParser();
                // The TypeToken captures the full generic type BaseListBean<CommentBean>, so the
                // parser can build CommentBean items.
                Type type = new TypeToken<BaseListBean<CommentBean>>() {
                }.getType();
                BaseListBean<CommentBean> base = parser.fromJson((String) object, type);
                String code = base.getCode();
                if ("0".equals(code)) {
                    commentBeanList = base.getData().getList();
                    if (isRefresh) {
                        commentAdapter.setNewData(commentBeanList);
                        if (commentBeanList != null){
                            // The title shows the size of the page just fetched, e.g. 12 items
                            // gives "12条评论"; load-more does not change it.
                            tvTitle.setText(commentBeanList.size()+"条评论");
                        }
                    } else {
                        commentAdapter.addData(commentBeanList);
                    }
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.refresh();
                    }
                    // Only the last item's _request_id is kept: with 3 items, the assignment runs
                    // at i == 2. An empty or null page leaves the cursor unchanged.
                    if (commentBeanList != null && commentBeanList.size() > 0) {
                        for (int i = 0; i < commentBeanList.size(); i++) {
                            if (i == commentBeanList.size() - 1) {
                                mRequest_id = commentBeanList.get(i).get_request_id();
                            }
                        }
                    }
                }
                // Also runs when the code is not "0", so an empty list still gets the empty view.
                setEmptyView();
            }
        }, "post", params, "api/home.Cityvideo/commentlist");
    }

    /**
     * 设置空视图
     */
    @SuppressLint("ResourceType")
    private void setEmptyView() {
        // Guards against a response that arrives before initData has created the adapter.
        if (commentAdapter == null) {
            return;
        }
        if (commentAdapter.getData().size() == 0) {
            // With no network, the retry button and the network-error text show; otherwise a
            // no-comments message shows without a retry button.
            if (!ScreenUtils2.isNetworkAvailable(activity)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(AppContext.getInstance().getResources().getString(R.string.tv_no_comments));
            }
            commentAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // A pull refresh ends after a 1000 ms delay, while load-more ends immediately.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * @return 参数
     */
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", mVideo_id);
        if (isRefresh) {
            // "0" asks for the first page; every request asks for 40 rows.
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", mRequest_id);
        }
        params.put("_rows", "40");
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.confrim_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confrim_btn) {
            // Guards against a click while the field is empty, in addition to the enable state set
            // by the text watcher.
            if (et_input_message.getText().length() == 0) {
                return;
            }
            sendCommentMsg(et_input_message.getText().toString());
        }
    }

    private void sendCommentMsg(final String comment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", mVideo_id);
        params.put("content", comment);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean base = parser.fromJson((String) o, type);
                String code = base.getCode();
                if ("0".equals(code)) {
                    // Posts the returned data on the default EventBus, then reloads from the first
                    // page and clears the input.
                    EventBus.getDefault().post(base.getData());
                    isRefresh = true;
                    initCommentList();
                    et_input_message.getText().clear();
                } else if ("1010".equals(code)) {
                    // This response code opens the membership prompt instead of showing the server
                    // message.
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), base.getMsg());
                }
            }
        }, "post", params, "api/home.Cityvideo/comment");
    }

    /**
     * 显示开通VIP弹窗
     */
    private void showOpenVipDialog() {
        // baseDialog is created in onCreate, so it is null only before that.
        if (baseDialog != null) {
            baseDialog.show("温馨提示", "开通会员才可以评论哟～", "去开通", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                    startActivity(intent);
                    // The prompt closes once OpenVipActivity has been started.
                    baseDialog.dismiss();
                }
            });
        }
    }


    /**
     * 设置刷新回调监听器
     *
     * @param listener 回调监听器
     */
    public void setOnRefreshListener(OnRefreshListener listener) {

        mOnRefreshListener = listener;
    }
    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        // The isVisible check avoids calling dismiss when the dialog is not showing.
        if (isVisible()){
            dismiss();
        }
    }
}
