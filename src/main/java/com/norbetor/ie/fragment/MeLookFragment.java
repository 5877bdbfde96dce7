package com.norbetor.ie.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.LookAndBeLookAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.LookBean;
import com.norbetor.ie.bean.LookSectionBean;
import com.norbetor.ie.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.PersonalCenterActivity;

/**
 * "我看过": the users this user has viewed (api/User.Info/seenList, type 2), grouped by day.
 */
public class MeLookFragment extends BaseFragment {

    private View view;
    private View tvEmpty;
    private LookAndBeLookAdapter adapter;
    private List<LookBean.LookInfoBean> lookBeans = new ArrayList<>();

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_me_look, null);
        return view;
    }

    @Override
    protected void initData() {
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_me_look);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LookAndBeLookAdapter(null);
        adapter.setShowDel(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            LookSectionBean bean = (LookSectionBean) quickAdapter.getItem(position);
            if (!bean.isHeader) {
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class).putExtra("toUid", bean.t.getUid()));
            }
        });
        loadList();
    }

    public void searchResult(String key) {
        List<LookBean.LookInfoBean> result = new ArrayList<>();
        for (LookBean.LookInfoBean bean : lookBeans) {
            if (TextUtils.equals(bean.getId(), key) || (bean.getNickname() != null && bean.getNickname().contains(key))) {
                result.add(bean);
            }
        }
        showList(result);
    }

    private void loadList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "50");
        params.put("type", "2");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<LookBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<LookBean>>() {
                }.getType());
                if ("0".equals(bean.getCode()) && bean.getData().getList() != null) {
                    lookBeans = bean.getData().getList();
                }
                showList(lookBeans);
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "/api/User.Info/seenList");
    }

    private void showList(List<LookBean.LookInfoBean> data) {
        List<LookSectionBean> sections = new ArrayList<>();
        String lastDay = "";
        for (LookBean.LookInfoBean bean : data) {
            String day = TimeUtils.getInstance().timeToDay(bean.getCreate_at());
            if (!TextUtils.equals(lastDay, day)) {
                sections.add(new LookSectionBean(true, bean.getCreate_at()));
                lastDay = day;
            }
            sections.add(new LookSectionBean(bean));
        }
        adapter.setNewData(sections);
        tvEmpty.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
