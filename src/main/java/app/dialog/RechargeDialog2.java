package app.dialog;

import android.content.Context;

import cn.norbetor.ie.CommonParams;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the given packages; a tap pays for one, natively (payType "1") or on the web pay page.
 */
public class RechargeDialog2 extends ConfirmDialog {

    private final String wxpayReferer;

    public RechargeDialog2(Context context, int theme, String wxpayReferer, List<ChargePackageBean.ListBean> packages) {
        super(context, theme);
        this.wxpayReferer = wxpayReferer;
        fill("余额不足，请充值", null, null, "取消", null);
        if (packages != null) {
            for (ChargePackageBean.ListBean item : packages) {
                addRow(item.getCoin() + "金币    ¥" + item.getMoney(), v -> { dismiss(); pay(item); });
            }
        }
    }

    private void pay(ChargePackageBean.ListBean item) {
        BaseActivity activity = (BaseActivity) context;
        if ("1".equals(PreferenceHelper.getInstance().getString("payType", "1"))) {
            ChargeCoinDialog coinDialog = new ChargeCoinDialog(activity);
            coinDialog.setTitleText("充值金币");
            coinDialog.setMoney(item.getMoney());
            coinDialog.setOnPayListener(isWeChat -> { coinDialog.dismiss(); order(activity, item.getId(), isWeChat); });
            coinDialog.show();
        } else {
            String url = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.example")
                    + "/recharge/?type=0&package_id=" + item.getId() + "&money=" + item.getMoney()
                    + "&canclose=1&deeplink=1&" + CommonParams.getCommonParams();
            new PayWebDialog(activity, 0, url, wxpayReferer).show();
        }
    }

    private void order(BaseActivity activity, String packageId, boolean isWeChat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        params.put("pay_type", isWeChat ? "2" : "3");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject((String) data);
                    if (!"0".equals(json.optString("code"))) {
                        ToastUtils.showToast(activity, json.optString("msg"));
                        return;
                    }
                    String url = json.getJSONObject("data").optString("url");
                    if (isWeChat) new PayUtils(activity).weChatPay(url);
                    else new PayUtils(activity).aliPay(url);
                } catch (Exception e) {
                    ToastUtils.showToast(activity, "下单失败");
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Wallet.Recharge/rechargeCoin");
    }
}
