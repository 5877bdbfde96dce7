/*
 * Bottom popup with an 8-column emoji grid loaded from the server. onCreate binds recyclerView,
 * sets an EmojiAdapter and its item click listener, then initView sends a GET to the emoji
 * endpoint; a success code stores the result in list and passes it to the adapter. A tapped cell's
 * content string goes to the OnClick set through setOnClick. The list field links the network
 * callback to the click handler and is null until a successful load.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.EmojiBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class EmojiPopup extends BottomPopupView {
    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private EmojiAdapter emojiAdapter;
    /**
     * Unset until setOnClick is called; taps are dropped while it is null.
     */
    private OnClick mVideoListener;

    public EmojiPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The span of 8 matches EmojiAdapter's width calculation, which divides by 8.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 8));
        emojiAdapter = new EmojiAdapter();
        recyclerView.setAdapter(emojiAdapter);
        // The lambda reads list and mVideoListener at tap time, not when it is created.
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mVideoListener != null) {
                mVideoListener.onItemSelect(list.get(position).getContent());
            }
        });
        initView();
    }

    /**
     * Written only by the success branch of the request.
     */
    private List<EmojiBean> list;

    private void initView() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object obj) {
                // Gson's TypeToken keeps the generic parameter, so the parser yields EmojiBean
                // items and not untyped maps.
                Type type = new TypeToken<BaseListBean<EmojiBean>>() {
                }.getType();
                JsonParser jsonParser = new JsonParser();
                BaseListBean<EmojiBean> baseListBean = (BaseListBean<EmojiBean>) jsonParser.fromJson(obj.toString(), type);
                if ("0".equals(baseListBean.getCode())) {
                    ListBean<EmojiBean> listBean = baseListBean.getData();
                    // Saved before the adapter update so tap positions line up with the shown
                    // data.
                    list = listBean.getList();
                    emojiAdapter.setNewData(list);
                } else {
                    // A non-"0" code shows the server message and leaves the grid empty.
                    ToastUtils.showToast(mContext, baseListBean.getMsg());
                }

            }

            // A network failure is silent and the grid stays unfilled.
            @Override
            public void onFail(Object error) {

            }
        }, "get", initParams(), "api/room.message/emoji");
    }

    /**
     * Constant query parameters; every call builds an identical map.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    public void setOnClick(OnClick listener) {
        mVideoListener = listener;
    }

    public interface OnClick {
        void onItemSelect(String content);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.emj_popup;
    }
}
