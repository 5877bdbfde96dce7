package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.InteDetailDhListItemAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.InteExchargeBean;

import java.util.HashMap;
import java.util.List;

/**
 * The exchange list (兑换明细) of the points screen: the user's withdrawals, from
 * Wallet.Withdraw/withdrawLog, one row each (InteDetailDhListItemAdapter).
 */
public class ExchangeRecordActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_record_list;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_exchange_record);
        InteDetailDhListItemAdapter adapter = new InteDetailDhListItemAdapter();
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<InteExchargeBean.ListBean> bean = new JsonParser().fromJson((String) data,
                        new TypeToken<BaseListBean<InteExchargeBean.ListBean>>() {}.getType());
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    List<InteExchargeBean.ListBean> rows = bean.getData().getList();
                    adapter.setNewData(rows);
                    findViewById(R.id.tv_no_records).setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Wallet.Withdraw/withdrawLog");
    }
}
