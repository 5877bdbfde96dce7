/*
 * Bottom sheet that lists charge packages in a grid. Picking a package records its id and amount,
 * then starts one of two payment flows chosen by the stored "payType" preference, whose default is
 * "1". With "1", a ChargeCoinDialog asks for the payment method; requestPayOrder then posts
 * package_id and pay_type and hands the returned URL to PayUtils. Any other value opens
 * PayWebDialog on a recharge page built from the same package data plus device and channel values.
 * The grid dismisses itself right after starting either flow, while the coin and web dialogs are
 * kept in fields and reused on later picks.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.CommonParams;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.ChargeGridAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AliPayResultBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.WeChatPayResultBean;
import com.norbetor.ie.utils.PayUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ig.AppContext;

public class RechargeDialog extends Dialog {

    private BaseActivity activity;
    private List<ChargePackageBean.ListBean> packages;
    private ChargeGridAdapter adapter;
    @BindView(R.id.package_grid)
    GridView gridView;

    
    private ChargeCoinDialog coinDialog;

    private PayWebDialog webDialog;
    private String wxPayReferer;
    private String packageId,money;
    /**
     * Set by the choice made in the coin dialog. It selects both the pay_type that is sent and the
     * type the response is parsed as.
     */
    private boolean isWeChatPay;
    private String payType;
    private PayUtils payUtils;
    public RechargeDialog(@NonNull BaseActivity activity,ChargePackageBean packageBean) {
        super(activity, R.style.MyDialogStyle);
        this.activity=activity;
        this.wxPayReferer=packageBean.getWxpayReferer();
        this.packages=packageBean.getList();
        // Read once at construction, so a later change to the preference affects only dialogs
        // created afterwards.
        payType= PreferenceHelper.getInstance().getString("payType","1");
        payUtils=new PayUtils(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.charge_dialog);
        ButterKnife.bind(this);


        // The adapter shares the packages list, so the checked flags set on click appear after
        // notifyDataSetChanged.
        adapter=new ChargeGridAdapter(activity,packages);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setDimAmount(0.5f);
    }

    @OnClick(R.id.img_back)
    public void closeDialog(){
        dismiss();
    }

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every check is cleared first so that exactly one package is marked. position indexes
            // packages directly because the adapter shows that same list.
            for (ChargePackageBean.ListBean bean:packages){
                bean.setChecked(false);
            }
            ChargePackageBean.ListBean selectItem = packages.get(position);
            selectItem.setChecked(true);
            adapter.notifyDataSetChanged();
            packageId=selectItem.getId();
            money=selectItem.getMoney();
            // Only the exact string "1" leads to the coin dialog; any other stored value,
            // including an empty one, uses the web page.
            if ("1".equals(payType)){
                showCoinDialog();
            }else {
                openWebRecharge();
            }
           
            // The follow-up dialogs are separate windows built on activity, so closing this grid
            // leaves them on screen.
            dismiss();
        }
    };



    public void showCoinDialog(){
        // Created once and then reused. Only the amount is refreshed, so the listener installed at
        // first creation stays in effect.
        if (coinDialog ==null){
            coinDialog =new ChargeCoinDialog(activity);
            coinDialog.setTitleText("充值金币");
            coinDialog.setOnPayTypeListener(flag -> onCoinConfirmed(flag));
        }
        coinDialog.setMoney(money);
        coinDialog.show();
    }

    private void onCoinConfirmed(boolean isWeChatPay){
        // Stored before the request because both buildPayParams and the response parser read this
        // field.
        this.isWeChatPay=isWeChatPay;

        coinDialog.dismiss();
        requestPayOrder();
    }

    /**
     * 请求服务端生成订单
     */
    private void requestPayOrder(){
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser=new JsonParser();
                // The response is parsed with the type that matches the method chosen when the
                // request was sent. Both branches pass the url in data to PayUtils.
                if (isWeChatPay){
                    Type type=new TypeToken<BaseBean<WeChatPayResultBean>>(){}.getType();
                    BaseBean<WeChatPayResultBean> bean=parser.fromJson((String) result,type);
                    if ("0".equals(bean.getCode())){
                        WeChatPayResultBean result1=bean.getData();
                        payUtils.weChatPay(result1.getUrl());
                    }else {
                        ToastUtils.showToast(activity.getApplicationContext(),bean.getMsg());
                    }
                }else {
                    Type type=new TypeToken<BaseBean<AliPayResultBean>>(){}.getType();
                    BaseBean<AliPayResultBean> bean=parser.fromJson((String) result,type);
                    if ("0".equals(bean.getCode())){
                        AliPayResultBean result1=bean.getData();
                        payUtils.aliPay(result1.getUrl());
                    }else {
                        ToastUtils.showToast(activity.getApplicationContext(),bean.getMsg());
                    }
                }
            }
        },"post",buildPayParams(),"api/Wallet.Recharge/rechargeCoin");
    }

    private HashMap<String,String> buildPayParams(){
        HashMap<String,String> result=new HashMap<>();
        result.put("package_id",packageId);
        // WeChat maps to "2" and the other method to "3".
        result.put("pay_type",isWeChatPay?"2":"3");
        return result;
    }

    private void openWebRecharge() {
        String oaid=PreferenceHelper.getInstance().getString("oaid","");
        String pkg= AnalyticsConfig.getChannel (AppContext.getContext());
        // Channel names are cut at the first underscore, so "abc_01" becomes "abc"; a missing or
        // empty channel is sent as an empty value.
        if (!TextUtils.isEmpty(pkg)){
            if (pkg.contains("_")){
                pkg=pkg.split("_")[0];
            }
        }else {
            pkg="";
        }
        String bundleId = AppContext.getContext().getPackageName();
        String hostUrl=PreferenceHelper.getInstance().getString("webImBackUpDomain","http://web.example");
        // Values are joined without URL encoding and followed by the shared parameters from
        // CommonParams.
        String rechargeUrl=hostUrl+"/recharge/?type=0&package_id="+packageId+"&money="+money+"&canclose=1&cantovip=1&deeplink=1&version=230227&package_name="+pkg+"&bundle_id="+bundleId+"&oaid="+oaid+"&"+CommonParams.getCommonParams();
        // The first use creates the web dialog with this URL. Later uses only load the new URL
        // into that dialog, keeping its original referer and dismiss listener.
        if (webDialog==null){
            webDialog=new PayWebDialog(activity,R.style.MyDialogStyle,rechargeUrl,wxPayReferer);
            webDialog.setOnDismissListener(dialog -> {
                // The grid is dismissed from here only when the web flow reports that it
                // completed.
                if (webDialog.isCompleted()){
                    dismiss();
                }
            });
        }else {
            webDialog.loadUrl(rechargeUrl);
        }
        webDialog.show();
    }
}
