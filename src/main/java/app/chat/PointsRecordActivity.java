/*
 * Lists the account's points changes from a single request. initView wires the back button and
 * title, builds the adapter, then posts to path() and fills the list from the parsed reply.
 * title(), adapter(), rowsType() and path() are the only members that pick which list this is, and
 * initView reads each of them once, so a screen over another endpoint changes just these four. A
 * failed request or a non-"0" code leaves the list empty and the no-records view as the layout set
 * it.
 */
package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.InteDetailListAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.IntePointsBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The points list (积分清单) of the points screen: what changed the points, from
 * Wallet.Withdraw/income, one row each (InteDetailListAdapter). The exchange list is the same
 * screen over its own endpoint, rows and adapter (ExchangeRecordActivity).
 */
public class PointsRecordActivity extends BaseActivity {

    protected int title() {
        return R.string.screens_points_record;
    }

    protected BaseQuickAdapter adapter() {
        return new InteDetailListAdapter();
    }

    /**
     * An anonymous TypeToken subclass keeps the generic argument that erasure would drop, so the
     * parser builds typed ListBean rows inside BaseListBean rather than untyped maps.
     */
    protected Type rowsType() {
        return new TypeToken<BaseListBean<IntePointsBean.ListBean>>() {}.getType();
    }

    protected String path() {
        return "api/Wallet.Withdraw/income";
    }

    @Override
    public int initContentView() {
        return R.layout.activity_record_list;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(title());
        BaseQuickAdapter adapter = adapter();
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // "_request_id" "0" with "_rows" "100" asks for one batch of 100 rows. Nothing ever
        // requests a next batch, so the screen has no paging.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<?> bean = new JsonParser().fromJson((String) data, rowsType());
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    List rows = bean.getData().getList();
                    adapter.setNewData(rows);
                    // The no-records view is visible when the row list is null or empty and gone
                    // otherwise; three rows, for example, hide it.
                    findViewById(R.id.tv_no_records).setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, path());
    }
}
