package app.dialog;

import android.content.Context;

import com.google.gson.Gson;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.ChargePackageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recharge dialog under the name BaseActivity, VideoLiveActivity and ConfirmDialog use: hands
 * the packages and the pay referer they give on to RechargeDialog, the one implementation.
 */
public class RechargeDialog2 {

    private final RechargeDialog dialog;

    public RechargeDialog2(Context context, int theme, String wxpayReferer, List<ChargePackageBean.ListBean> packages) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("wxpayReferer", wxpayReferer);
        bean.put("list", packages);
        Gson gson = new Gson();
        dialog = new RechargeDialog((BaseActivity) context, gson.fromJson(gson.toJsonTree(bean), ChargePackageBean.class));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
