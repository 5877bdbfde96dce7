/*
 * Bottom-sheet dialog that lists the comments on one media item, lets the user like or unlike each
 * comment, and posts new comments. The host calls setParams and setMediaType before showing it.
 * onStart then sizes the window, initData requests the first page and builds the adapter,
 * initListener wires the like clicks and the refresh layout, and initEmptyView prepares the
 * placeholder. Paging state is shared across calls: isRefresh chooses between replacing and
 * appending rows and between cursor "0" and mRequest_id, while refreshType tells finishRefresh
 * which indicator to stop.
 */
package com.norbetor.ie.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.ScreenUtils2;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CommentAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CommentBean;
import com.norbetor.ie.bean.UserMediaCommentSuccessInfo;
import com.norbetor.ie.listener.OnRefreshListener;
import cn.norbetor.ie.ScreenUtils2;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.chat.OpenVipActivity;
import app.dialog.ConfirmDialog;

public class PersonalMediaCommentDialogFragment extends DialogFragment {
    private BaseActivity activity;
    private View rootView;
    private CommentAdapter commentAdapter;
    private List<CommentBean> commentBeanList;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 0 until the user pulls or scrolls, 1 after pull-to-refresh, 2 after load-more; finishRefresh
     * stops an indicator only for 1 and 2.
     */
    private int refreshType = 0;
    private boolean isRefresh = true;
    /**
     * Paging cursor sent as _request_id on load-more; after each successful non-empty page it
     * becomes the _request_id of that page's last comment.
     */
    private String mRequest_id;
    @BindView(R.id.et_input_message)
    EditText et_input_message;
    private String mediaType;
    @BindView(R.id.confrim_btn)
    Button confirmBtn;
    private String resources_id;
    /**
     * Built once in onCreate and reused every time showOpenVipDialog runs.
     */
    private ConfirmDialog dialog;
    /**
     * Optional callback, fired after every list response with code "0", whether that response
     * replaced or appended rows.
     */
    private OnRefreshListener mOnRefreshListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        dialog = new ConfirmDialog(getActivity());
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the sheet opens, and pans the window instead of resizing
        // it once the input gets focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);

        rootView = inflater.inflate(R.layout.fragment_dialog_comment_personal_media, null);
        // Fills the @BindView fields and wires the @OnClick handlers; every later use of those
        // fields depends on this having run.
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
        // Example: on a 1920 px tall screen the sheet is 960 px high; the int cast drops any
        // fraction.
        params.height = (int) (ScreenUtils2.getScreenHeight(getActivity()) * 0.5);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // onStart runs on every start of the dialog, so the list request, the adapter and the
        // listeners are all rebuilt each time.
        initData();
        initListener();

        initEmptyView();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the draft also fires the TextWatcher, which disables the send button again.
        et_input_message.getText().clear();
    }

    private void initListener() {
        // is_comment marks a comment the user has already liked, so a tap sends type "2" to remove
        // the like and otherwise "1" to add it; the new count is computed here but only shown
        // after the server confirms.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentBean commentBean = (CommentBean) adapter.getData().get(position);
            if (view.getId() == R.id.lnly_comment_star) {
                // likesnumber must hold a decimal integer; null or non-numeric text makes
                // Integer.valueOf throw NumberFormatException.
                int mlovenums = Integer.valueOf(commentBean.getLikesnumber());
                // 点赞
                if (commentBean.isIs_comment()) {
                    // An unlike never goes below zero: "5" becomes 4, and "0" stays 0.
                    addLove(position, commentBean.getId(), "2", (mlovenums > 0) ? --mlovenums : 0);
                } else {
                    addLove(position, commentBean.getId(), "1", ++mlovenums);
                }
            }
        });
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
    }

    /**
     * Sends type and comment_id by GET; on code "0" the adapter gets the new liked state (true
     * only for type "1") and the precomputed count as text, while failures and other codes leave
     * the row unchanged.
     */
    private void addLove(int position, String comment_id, String type, int lovenums) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("comment_id", comment_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    commentAdapter.setLoveChange(position, type.equals("1"), lovenums + "");
                }
            }

            @Override
            public void onFail(Object errorString) {

            }
        }, "get", hashMap, "api/User.Video/setFabulous");
    }

    /**
     * Resets the cursor and asks for the first page; the response then replaces all rows.
     */
    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        mRequest_id = "0";
        initCommentList();
    }

    /**
     * Keeps mRequest_id, so the request continues after the last comment already shown and the
     * response is appended.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        initCommentList();
    }

    /**
     * Must run before the dialog starts, because the first request in onStart reads resources_id.
     * That request sends cursor "0" anyway, so request_id only matters if a load-more happens
     * before any non-empty page has arrived.
     */
    public void setParams(String resources_id, String request_id) {
        this.resources_id = resources_id;
        mRequest_id = request_id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Starts the first list request, then installs a fresh adapter that has no rows yet.
     */
    private void initData() {
        initCommentList();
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
                // The send button is enabled only while the input holds text.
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

    private View emptyView;
    private TextView tvTips;
    private ImageView imgV_empty;
    private Button btnRetry;

    /**
     * Builds the placeholder view; setEmptyView later sets its text and the retry button's
     * visibility.
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        imgV_empty = emptyView.findViewById(R.id.imgV_empty);
        imgV_empty.setImageResource(R.mipmap.icon_empty_video_comments);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        tvTips.setVisibility(View.GONE);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
    }

    /**
     * Loads one page by GET; success and failure both stop the active indicator first and then
     * re-check the empty placeholder.
     */
    private void initCommentList() {
        HashMap hashMap = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            @SuppressLint("ResourceType")
            public void onFail(Object errorString) {
                finishRefresh();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object result) {
                finishRefresh();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<CommentBean>>() {
                }.getType();
                BaseListBean<CommentBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    commentBeanList = bean.getData().getList();
                    // On refresh the title counts only this response's rows, so it never exceeds
                    // the 40 rows requested; load-more appends and leaves the title as it was.
                    if (isRefresh) {
                        commentAdapter.setNewData(commentBeanList);
                        if (commentBeanList != null) {
                            tvTitle.setText(commentBeanList.size() + "条评论");
                        }
                    } else {
                        commentAdapter.addData(commentBeanList);
                    }

                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.refresh();
                    }

                    // Only the last index assigns, so the cursor becomes the last comment's
                    // _request_id; a null or empty page leaves the cursor unchanged.
                    if (null != commentBeanList && commentBeanList.size() > 0) {
                        for (int i = 0; i < commentBeanList.size(); i++) {
                            if (i == commentBeanList.size() - 1) {
                                mRequest_id = commentBeanList.get(i).get_request_id();
                            }
                        }
                    }
                }
                // add empty view
                setEmptyView();
            }

        }, "get", hashMap, "api/User.Video/commentlist");
    }

    @SuppressLint("ResourceType")
    private void setEmptyView() {
        // The placeholder is installed only when the adapter exists and holds no rows.
        if (commentAdapter == null || commentAdapter.getData().size() != 0) {
            return;
        }
        // Offline shows the retry button with the network-error text; online hides it and uses the
        // no-comments text.
        if (!ScreenUtils2.isNetworkConnected(activity)) {
            btnRetry.setVisibility(View.VISIBLE);
            tvTips.setText(R.string.network_error);
        } else {
            btnRetry.setVisibility(View.GONE);
            tvTips.setText(AppContext.getInstance().getResources()
                    .getString(R.string.tv_no_comments));
        }
        commentAdapter.setEmptyView(emptyView);
    }

    /**
     * Type 1 ends the refresh indicator after a 1000 ms delay, type 2 ends load-more, and 0 (the
     * first load) does nothing.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Builds the paging query: resource, media type, cursor "0" when refreshing or mRequest_id
     * otherwise, and a page size of 40.
     */
    private HashMap getStringHashMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("resources_id", resources_id);
        hashMap.put("type", mediaType);
        if (isRefresh) {
            hashMap.put("_request_id", "0");
        } else {
            hashMap.put("_request_id", mRequest_id);
        }
        hashMap.put("_rows", "40");
        return hashMap;
    }

    @OnClick({R.id.confrim_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confrim_btn) {
            // Empty input is ignored even if the click still arrives.
            if (et_input_message.getText().length() == 0) {
                return;
            }
            sendCommentMsg(mediaType, et_input_message.getText().toString());
        }
    }

    /**
     * Posts the comment by GET. Code "0" publishes the returned info on EventBus, reloads the
     * first page and clears the input; "1010" shows the VIP prompt with the server's message; any
     * other code shows that message as a toast, and a network failure shows a fixed retry toast.
     */
    private void sendCommentMsg(String type, String contetnt) {
        HashMap hashMap = new HashMap();
        hashMap.put("resources_id", resources_id);
        hashMap.put("type", type);
        hashMap.put("content", contetnt);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object errorString) {
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type tp = new TypeToken<BaseBean<UserMediaCommentSuccessInfo>>() {
                }.getType();
                BaseBean<UserMediaCommentSuccessInfo> bean = parser.fromJson((String) result, tp);
                if ("0".equals(bean.getCode())) {
                    EventBus.getDefault().post(bean.getData());
                    // refreshType is left unchanged, so the reload stops whichever indicator the
                    // last gesture used.
                    isRefresh = true;
                    initCommentList();
                    et_input_message.getText().clear();
                } else if ("1010".equals(bean.getCode())) {
                    showOpenVipDialog(bean.getMsg());
                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), bean.getMsg());
                }
            }
        }, "get", hashMap, "api/User.Video/comment");
    }

    /**
     * Shows the server's message; the confirm action opens OpenVipActivity and closes the prompt.
     */
    private void showOpenVipDialog(String msg) {
        dialog.show("温馨提示",
                msg,
                "去开通", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        et_input_message.getText().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(String updateQueryInfo) {
    }

    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        // dismiss is called only while the dialog is showing.
        if (isVisible()) {
            dismiss();
        }
    }
}
