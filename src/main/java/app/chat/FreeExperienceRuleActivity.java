/*
 * Shows the coupon rules as one list. initData attaches an empty adapter to the RecyclerView and
 * requests the rules once. A successful response with code "0" replaces the adapter data with the
 * returned list. Nothing else updates the list, and the back button only closes the screen.
 */
package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.FreeExperienceCouponRuleAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.FreeExperienceRuleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FreeExperienceRuleActivity extends BaseActivity {

    @BindView(R.id.rcy_rule_info)
    RecyclerView rcy_rule_info;
    /**
     * Bound to the layout but given no listeners in this class.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FreeExperienceCouponRuleAdapter ruleAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_free_experience_rule;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter starts empty and is bound before the request, so the response only needs
        // setNewData.
        ruleAdapter = new FreeExperienceCouponRuleAdapter();
        ruleAdapter.setNewData(null);
        ruleAdapter.bindToRecyclerView(rcy_rule_info);
        rcy_rule_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_rule_info.setAdapter(ruleAdapter);

        requestRules();
    }

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void requestRules() {
        HashMap<String, String> params = new HashMap<>();
        // A single request for the first page with up to 100 rows. The screen has no paging, so
        // rules beyond that number are not fetched.
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(
                new HttpCallback2() {
                    @Override
                    public void onSuccess(Object response) {
                        JsonParser jsonParser = new JsonParser();
                        Type jsonType = new TypeToken<BaseListBean<FreeExperienceRuleBean>>() {
                        }.getType();
                        BaseListBean<FreeExperienceRuleBean> res = jsonParser.fromJson((String) response, jsonType);
                        // Only code "0" fills the list; other codes are ignored.
                        if(res.getCode().equals("0")) {
                            List<FreeExperienceRuleBean> list = res.getData().getList();
                            ruleAdapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post", params, "api/User.Info/getCouponRule");
    }

}
