/*
 * Shows the user's share income: a header with the invite count, today's commission and total
 * commission, and a list of income records. initView sets the title and attaches an empty adapter.
 * initData posts one request and, when the code signals success, fills the header texts and hands
 * the record list to the adapter. A failure leaves the screen empty.
 */
package app.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.IncomeDetailsAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.ShareIncomeBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IncomeDetailsActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.divider)
    ImageView divider;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.invite_num)
    TextView inviteNum;
    @BindView(R.id.commission_amount_tv)
    TextView commissionAmountTv;
    @BindView(R.id.sum_today_pick)
    TextView sumTodayPick;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    /**
     * Sent as _rows, so the single request asks for 20 records.
     */
    private int pageSize = 20;

    private IncomeDetailsAdapter incomeAdapter;

    @Override
    public void initView() {
        super.initView();

        titleTv.setText(getString(R.string.income_details_title_text));

        incomeAdapter = new IncomeDetailsAdapter();
        // Starts with no data, so the list is empty until the response arrives.
        incomeAdapter.setNewData(null);

        recyclerList.setLayoutManager(new LinearLayoutManager(IncomeDetailsActivity.this));
        recyclerList.setAdapter(incomeAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                // The anonymous TypeToken subclass captures BaseBean<ShareIncomeBean> as a full
                // generic Type for the parser.
                Type type = new TypeToken<BaseBean<ShareIncomeBean>>() {
                }.getType();
                BaseBean<ShareIncomeBean> baseBean = jsonParser.fromJson(
                        (String) o,
                        type);
                // Only a "0" code updates the screen; any other code or a failed request leaves it
                // unchanged.
                if ("0".equals(baseBean.getCode())) {
                    List<ShareIncomeBean.IncomeBean> list = baseBean.getData().getList();
                    // The invite count fills the invite_num_text format, and today's commission
                    // fills today_pick_text the same way below.
                    String inviteNumText = String.format(IncomeDetailsActivity.this.getString(R.string.invite_num_text), baseBean.getData().getInvite_num());
                    inviteNum.setText(inviteNumText);
                    String todayPickText = String.format(IncomeDetailsActivity.this.getString(R.string.today_pick_text), baseBean.getData().getToday_commission());
                    sumTodayPick.setText(todayPickText);
                    commissionAmountTv.setText(baseBean.getData().getInvite_commission());
                    incomeAdapter.setNewData(list);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", buildRequestParams(), "api/wallet.withdraw/shareIncomeRecord");
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        // _request_id "0" and _rows are the only parameters sent, and no position for later pages
        // is kept.
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", String.valueOf(pageSize));
        return hashMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-image click to this activity.
        ButterKnife.bind(IncomeDetailsActivity.this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_income_details;
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
