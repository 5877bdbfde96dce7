package app.chat;

import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.EventBusBean;
import com.norbetor.ie.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * One exchange item of the points list: its money ("integral_money"), points ("integral_point")
 * and how it is paid out ("integral_receive_note"). "integral_id" and "EnterType" name the item
 * and the list it came from. Redeeming asks for the withdrawal of the item (Wallet.Withdraw/withdraw
 * with its id); once done the points list reloads ("refreshIntegralDetail").
 */
public class IntegralRedeemActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_integral_redeem;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_redeem_title);
        ((TextView) findViewById(R.id.tv_money)).setText(getString(R.string.screens_money, getIntent().getStringExtra("integral_money")));
        ((TextView) findViewById(R.id.tv_points)).setText(getString(R.string.screens_points, getIntent().getStringExtra("integral_point")));
        ((TextView) findViewById(R.id.tv_note)).setText(getIntent().getStringExtra("integral_receive_note"));
        findViewById(R.id.btn_redeem).setOnClickListener(v -> redeem());
    }

    private void redeem() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("integral_id"));
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                BaseBean<Object> bean = new JsonParser().fromJson((String) data, BaseBean.class);
                ToastUtils.showToast(IntegralRedeemActivity.this, bean.getMsg());
                if ("0".equals(bean.getCode())) {
                    EventBusBean<String> event = new EventBusBean<>();
                    event.setMessage("refreshIntegralDetail");
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }
        }, "post", params, "api/Wallet.Withdraw/withdraw");
    }
}
