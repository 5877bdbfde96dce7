/*
 * Lists the anchor's encounters in a two-column grid. initView builds the grid and its click
 * handler. initData then posts the fixed paging parameters to api/user.Visitor/meet and parses the
 * reply as a BaseBean of EncounterBean. A tap on a tile opens PersonalCenterActivity with that
 * user's uid as "toUid".
 */
package swb.ig.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.EncounterAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.EncounterBean;
import com.norbetor.ie.utils.ToastUtils;

import java.util.HashMap;

import app.chat.PersonalCenterActivity;

/**
 * The anchor's encounters (api/user.Visitor/meet) as a two-column grid; a tile opens the profile.
 */
public class AnchorEncounterActivity extends BaseActivity {

    private EncounterAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_anchor_encounter;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_encounter);
        RecyclerView recyclerView = findViewById(R.id.rv_encounter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new EncounterAdapter();
        adapter.setUserType("2");
        recyclerView.setAdapter(adapter);
        // The uid is read from the adapter's current data at the tapped position, so the tap
        // follows whatever list the last successful load set.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> startActivity(
                new Intent(this, PersonalCenterActivity.class).putExtra("toUid", adapter.getData().get(position).getUid())));
    }

    @Override
    public void initData() {
        super.initData();
        // The values are sent as strings, exactly as written here.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "10");
        params.put("meet", "1");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The raw reply string is parsed into the generic bean through a TypeToken, so
                // that getData comes back as an EncounterBean.
                BaseBean<EncounterBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<EncounterBean>>() {
                }.getType());
                // A code of "0" replaces the grid's data with the returned list. Any other code
                // shows the server's message as a toast.
                if ("0".equals(bean.getCode())) {
                    adapter.setNewData(bean.getData().getList());
                } else {
                    ToastUtils.showToast(AnchorEncounterActivity.this, bean.getMsg());
                }
            }

            // A failed request leaves the grid as it was, with no message.
            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/user.Visitor/meet");
    }
}
