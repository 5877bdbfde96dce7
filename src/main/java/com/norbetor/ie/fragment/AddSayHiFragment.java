/*
 * Shows the user's saved greeting phrases, keeps one of them selected, and broadcasts the selected
 * phrase's text as a CyyEvent with message "refreshCyyText". The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy; while registered, an incoming CyyEvent with refresh 1
 * reloads the list from the server. The phrase list is shared with the adapter by reference and
 * mutated in place, so each change is followed by notifyDataSetChanged. A popup lets the user type
 * a new phrase; sending it posts the text and, on success, reloads through initData.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.OftenLanguageCustomAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CyyEvent;
import com.norbetor.ie.bean.OftenLanguageBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.chat.ChatActivity;

public class AddSayHiFragment extends BaseFragment implements View.OnClickListener{

    View view;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    String id;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter receives this same list instance, so the list must only be cleared and refilled,
     * never replaced.
     */
    List<OftenLanguageBean> oftenLanguagelist=new ArrayList<>();
    OftenLanguageCustomAdapter oftenLanguageRvAdapter;
    PopupWindow oftenLanguagePopup;
    PopupOftenUseLanguage popupOftenUseLanguage;
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    JsonParser gson = new JsonParser();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * View初始化
     */
    private void bindViews() {
        iv_add.setOnClickListener(this);
    }

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_add_say_hi, null);
        ButterKnife.bind(this,view);
        return view;
    }
    /**
     * MAIN thread mode delivers events on the UI thread. Only events whose refresh value is 1
     * trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(CyyEvent event) {
        if (event.getRefresh() == 1) {
            getOftenLanguageData();
        }
    }
    /**
     * Type 1 re-broadcasts the first phrase through change, and only when the list is not empty.
     */
    public void setRefresh(int type) {
        if (type == 1) {
            if (oftenLanguagelist != null && oftenLanguagelist.size() > 0) {
                change(oftenLanguagelist.get(0));
            }

        }
    }
    @Override
    public void bindView() {
        super.bindView();
        bindViews();
    }

    @Override
    public void initData() {
        // The success callback of the request notifies oftenLanguageRvAdapter, which is created on
        // the next line. Its response therefore has to arrive after initoftenLanguageRv has run.
        getOftenLanguageData();
        initoftenLanguageRv();
    }
    /**
     * 获取常用语言
     */
    private void getOftenLanguageData(){
        // Unlike the string maps used elsewhere, these parameters are Integer values in a raw map.
        HashMap params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        params.put("type", 1);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                // The old phrases are removed and the view refreshed before the code is checked,
                // so a non-"0" response still leaves the list empty.
                oftenLanguagelist.clear();
                oftenLanguageRvAdapter.notifyDataSetChanged();
                Type baseBeanType = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> baseBean = gson.fromJson(object.toString(), baseBeanType);
                if ("0".equals(baseBean.getCode())) {
                    List<OftenLanguageBean> list = baseBean.getData().getList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            OftenLanguageBean oftenLanguageBean = list.get(i);
                            // After a load, exactly the first phrase is marked selected.
                            if (i == 0) {
                                oftenLanguageBean.setSelected(true);
                            } else {
                                oftenLanguageBean.setSelected(false);
                            }
                            oftenLanguagelist.add(oftenLanguageBean);
                        }
                        oftenLanguageRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "get", params, "api/Room.Greet/listsText");
    }
    /**
     * 选中常用语
     */
    public void change(OftenLanguageBean oftenLanguageBean){

        CyyEvent event = new CyyEvent();
        event.setMessage("refreshCyyText");
        event.setText(oftenLanguageBean.getContent());
        EventBus.getDefault().post(event);
        if (!oftenLanguageBean.isSelected()){
            for (int i=0;i<oftenLanguagelist.size();++i){
                OftenLanguageBean oftenuse = oftenLanguagelist.get(i);
                if (i==0){
                    id = oftenuse.getId();
                    oftenuse.setSelected(true);
                    change(oftenuse);
                }else {
                    oftenuse.setSelected(false);
                }

            }

            oftenLanguageRvAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 常用语言RV
     */
    private void initoftenLanguageRv(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        oftenLanguageRvAdapter = new OftenLanguageCustomAdapter(oftenLanguagelist, getActivity());
        recyclerView.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(oftenLanguageItemClickListenernew);
    }
    /**
     * The popup and its holder are created only on first use. The activity window is dimmed to
     * alpha 0.5 while the popup is shown, and the dismiss listener restores alpha 1.
     */
    private void addPopup(){
        if (oftenLanguagePopup==null){
            View view1 = View.inflate(AppContext.getContext(), R.layout.popup_often_say_hi_edit, null);
            popupOftenUseLanguage = new PopupOftenUseLanguage(view1);
            oftenLanguagePopup = new PopupWindow(view1, DpPxConversion.getInstance().dp2px(AppContext.getContext(), 300),ViewGroup.LayoutParams.WRAP_CONTENT , true);
            oftenLanguagePopup.setFocusable(true);
            oftenLanguagePopup.setOutsideTouchable(true);
        }
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        oftenLanguagePopup.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        popupOftenUseLanguage.tv_send.setOnClickListener(oftenUserLanguageTvSendClick);
        oftenLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams  params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        popupOftenUseLanguage.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length out of 30, so "hello" shows "5/30". Send is
                // enabled only while the text is non-empty.
                popupOftenUseLanguage.tv_content_count.setText(s.length() + "/30");
                if (TextUtils.isEmpty(s.toString())) {
                    popupOftenUseLanguage.tv_send.setEnabled(false);
                    popupOftenUseLanguage.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    popupOftenUseLanguage.tv_send.setEnabled(true);
                    popupOftenUseLanguage.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Tapping a phrase that is not selected makes it the only selected phrase, records its id, and
     * broadcasts it through change; tapping the selected phrase does nothing. Any exception, such
     * as a stale position, is swallowed.
     */
    BaseQuickAdapter.OnItemClickListener oftenLanguageItemClickListenernew = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                if(!oftenLanguagelist.get(position).isSelected()){
                    for (int i=0;i<oftenLanguagelist.size();++i){
                        OftenLanguageBean oftenuse = oftenLanguagelist.get(i);
                        if (position==i){
                            id = oftenuse.getId();
                            oftenuse.setSelected(true);
                            change(oftenuse);
                        }else {
                            oftenuse.setSelected(false);
                        }
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    };
    View.OnClickListener oftenUserLanguageTvSendClick=new View.OnClickListener() {//自定义常用语添加
        @Override
        public void onClick(View v) {
            // The popup is dismissed before submitting, so the dim is cleared even when validation
            // rejects the text.
            oftenLanguagePopup.dismiss();
            addSayHi(popupOftenUseLanguage.editText.getText().toString().trim());
        }
    };
    /**
     * 添加打招呼常用语
     */
    private void addSayHi(String content){
        // Because the caller trims the text, whitespace-only input arrives empty and is rejected
        // here with a toast.
        if(TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getActivity(), "内容不能为空!");
            return;
        }
        HashMap params = new HashMap<>();
        params.put("content", content);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser gson = new JsonParser();
                Type baseBeanType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = gson.fromJson((String) object, baseBeanType);
                if ("0".equals(baseBean.getCode())) {
                    // On code "0", initData reloads the phrases and also builds a fresh adapter
                    // over the same list.
                    initData();
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "get", params, "api/Room.Greet/addText");
    }
    /**
     * Holds the popup's views, which are bound to the inflated popup layout in the constructor.
     */
    class PopupOftenUseLanguage {

        @BindView(R.id.feed_back_edt)
        EditText editText;
        @BindView(R.id.tv_send)
        Button tv_send;
        @BindView(R.id.tv_content_count)
        TextView tv_content_count;
        public PopupOftenUseLanguage(View view1){
            ButterKnife.bind(this,view1);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the add icon is handled, and it opens ChatActivity.
        switch (v.getId()){
            case R.id.iv_add:
                startActivity(new Intent(getActivity(), ChatActivity.class));
                break;
        }
    }
}
