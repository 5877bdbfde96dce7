/*
 * Runs a two-stage real-name check. startFaceVerify checks the agreement box, the ID number and
 * the name, reads device meta info from the face SDK and asks the server for a certifyId.
 * beginFaceVerify starts face verification with that id, and handleVerifyResponse reads the SDK
 * result. On a pass, verifyIdCard sends the number and name for ID comparison. initData wires the
 * back and start buttons and creates the result dialog, onCreate installs the SDK, and onDestroy
 * releases the dialog.
 */
package app.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AuthAliFaceBean;
import com.norbetor.ie.bean.AuthFTBean;
import com.norbetor.ie.bean.AuthStateBean;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.dialog.ConfirmDialog;

/**
 * 实名认证
 */
public class NameAuthActivity extends BaseActivity {
    /**
     * 身份证号码
     */
    @BindView(R.id.et_number)
    EditText et_number;
    public String CTAG = "MyAuthNameActivity0";
    /**
     * 姓名
     */
    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.check_login)
    CheckBox check_login;

    @BindView(R.id.iv_auth_begin)
    ImageView iv_auth_begin;

    /**
     * Created in initData and used only by verifyIdCard's success path; onDestroy dismisses it and
     * sets it to null, so a reply that arrives after the screen is gone finds null and shows
     * nothing.
     */
    ConfirmDialog resultDialog;

    @Override
    public void initData() {
        super.initData();
        resultDialog = new ConfirmDialog(this);

        // 关闭
        ivBack.setOnClickListener(view -> onBackClick(view));
        // The start button only calls startFaceVerify, which does its own validation, so tapping
        // with empty fields shows a toast and sends nothing.
        iv_auth_begin.setOnClickListener(view -> onStartClick(view));
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onStartClick(final View view) {


        //  认证
        startFaceVerify();

    }

    @Override
    public int initContentView() {
        return R.layout.activity_auth_ename;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ZIMFacade.getMetaInfos and ZIMFacadeBuilder.verify, both of which this
        // activity reaches only later from the start button.
        ZIMFacade.install(this);//SDK初始化，使用SDK功能前需要调用

    }


    /**
     * 检查输入，获取 MetaInfo 后向服务端请求 certifyId，再发起刷脸认证
     */
    public void startFaceVerify() {

        // Checks run in a fixed order (agreement, ID number, name) and the first failure toasts
        // and returns before showLoadingDialog, so no loading dialog is left open on bad input.
        if (!check_login.isChecked()) {
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;

        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both the success and failure callbacks below hide this dialog, so each branch of the
        // request closes it.
        showLoadingDialog();

        //先获取meta info
        String metaInfo = ZIMFacade.getMetaInfos(this);
        // The SDK returns its meta info as a JSON string; it is parsed into AuthAliFaceBean and
        // each field is copied into a request parameter of the same name.
        Type type = new TypeToken<AuthAliFaceBean>() {
        }.getType();
        AuthAliFaceBean aliFaceBean = (AuthAliFaceBean) new JsonParser().fromJson(metaInfo, type);

        final HashMap params = new HashMap<>();
        params.put("zimVer", aliFaceBean.getZimVer());
        params.put("appVersion", aliFaceBean.getAppVersion());
        params.put("bioMetaInfo", aliFaceBean.getBioMetaInfo());
        params.put("appName", aliFaceBean.getAppName());
        params.put("deviceType", aliFaceBean.getDeviceType());
        params.put("osVersion", aliFaceBean.getOsVersion());
        params.put("apdidToken", aliFaceBean.getApdidToken());
        params.put("deviceModel", aliFaceBean.getDeviceModel());
        // Only the trimmed ID number goes with the meta info here; the name is not sent until
        // verifyIdCard.
        params.put("certNo", et_number.getText().toString().trim());


        // A "get" request to initFaceVerifyId; the reply string is parsed as BaseBean<AuthFTBean>
        // to reach the certifyId.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {

                hideLoadingDialog();

                Type type = new TypeToken<BaseBean<AuthFTBean>>() {
                }.getType();
                BaseBean<AuthFTBean> baseBean = (BaseBean<AuthFTBean>) new JsonParser().fromJson(((String) result), type);
                // Success is the string code "0"; for example a reply with code "0" and a
                // certifyId in data goes straight to beginFaceVerify, while any other code only
                // shows the server's msg.
                if ("0".equals(baseBean.getCode())) {
                    String certifyId = baseBean.getData().getCertifyId();  // 唯一标识

                    //发起刷脸认证
                    beginFaceVerify(certifyId);

                } else {
                    ToastUtils.showToast(NameAuthActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(final Object error) {
                // A failed request only closes the loading dialog; no message is shown and the
                // user can tap start again.
                hideLoadingDialog();
            }
        }, "get", params, "api/User.Anchor/initFaceVerifyId");
    }


    /**
     * Hands the server's certifyId to the SDK; the SDK later calls the lambda with its result, and
     * handleVerifyResponse decides what to do next.
     */
    public void beginFaceVerify(String certifyId) {
        // 以服务端返回的 certifyId 发起刷脸认证
        ZIMFacadeBuilder.create(this)
                .verify(certifyId, true, (ZIMResponse zimResponse) -> {
                    return handleVerifyResponse(zimResponse);
                });

    }

    /**
     * A code of 1000 passes and moves on to verifyIdCard; a null response or code 1003 shows
     * nothing; every other code shows a toast picked by code and reason. For example code 1001
     * with reason "Z1019" shows the camera-permission text, and a 1001 with a reason not listed
     * falls through to the raw reason text.
     */
    private boolean handleVerifyResponse(final ZIMResponse response) {

        if (response != null && 1000 == response.code) {
            //人脸认证通过
            verifyIdCard();

        } else if (response != null && response
                .code != 1003) {

            // Code 2003 is matched on the code alone, before any reason is compared, so its reason
            // text is never shown.
            if (response.code == 2003) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端设备时间错误");
            } else if (response.code == 1001 && response.reason.equals("Z6004")) {
                com.blankj.utilcode.util.ToastUtils.showShort("人脸照片处理失败");
            } else if (response.code == 1001 && response.reason.equals("Z6003")) {
                com.blankj.utilcode.util.ToastUtils.showShort("OSS Token过期");
            } else if (response.code == 1001 && response.reason.equals("Z1012")) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端网络访问异常");
            } else if (response.code == 2002 && response.reason.equals("Z1011")) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端初始化网络错误");
            } else if (response.code == 2002 && response.reason.equals("Z1026")) {
                com.blankj.utilcode.util.ToastUtils.showShort("信息上传网络错误");
            } else if (response.code == 2002 && response.reason.equals("Z1027")) {
                com.blankj.utilcode.util.ToastUtils.showShort("服务端认证接口网络错误");
            } else if (response.code == 2002 && response.reason.equals("Z1025")) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端初始化接口返回网络错误");

            } else if (response.code == 1001 && response.reason.equals("Z1034")) {
                com.blankj.utilcode.util.ToastUtils.showShort("本地存储空间过小（手机可用存储小于100M）");
            } else if (response.code == 1001 && response.reason.equals("Z1020")) {
                com.blankj.utilcode.util.ToastUtils.showShort("打开摄像头失败");

            } else if (response.code == 1001 && response.reason.equals("Z1019")) {
                com.blankj.utilcode.util.ToastUtils.showShort(" 摄像头权限未赋予");
            } else if (response.code == 1001 && response.reason.equals("Z1032")) {
                com.blankj.utilcode.util.ToastUtils.showShort("麦克风打开失败");
            } else if (response.code == 1001 && response.reason.equals("Z1030")) {
                com.blankj.utilcode.util.ToastUtils.showShort("录音权限未赋予");
            } else {
                // Any code and reason pair not listed above shows the SDK's own reason string.
                com.blankj.utilcode.util.ToastUtils.showShort(response.reason);
            }
        }
        // Returns true for every response, whatever branch ran.
        return true;
    }


    /**
     * 人证比对
     */
    public void verifyIdCard() {

        // Repeats startFaceVerify's checks because this runs later, from the SDK callback; the
        // number and name sent are read again here, so they are the values the fields hold after
        // face verification.
        if (!check_login.isChecked()) {
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;

        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();

        // Sends the trimmed ID number and name to idcardVerify as a "get" request.
        final HashMap params = new HashMap<>();
        params.put("certNo", et_number.getText().toString().trim());
        params.put("certName", et_name.getText().toString().trim());


        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {

                hideLoadingDialog();

                Type type = new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType();
                BaseBean<AuthStateBean> baseBean = (BaseBean<AuthStateBean>) new JsonParser().fromJson(((String) result), type);
                if ("0".equals(baseBean.getCode())) {

                    // Only status "1" opens the success dialog; a code "0" reply with any other
                    // status just closes the loading dialog and leaves the screen open.
                    if (baseBean.getData().getStatus().equals("1") && resultDialog != null) {

                        resultDialog.showConfirm("认证成功", "恭喜您认证成功!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                resultDialog.dismissDialog();
                                // Closing the dialog also finishes the activity, so confirming
                                // success ends the flow.
                                finish();
                            }
                        });
                    }
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(final Object error) {
                hideLoadingDialog();
            }
        }, "get", params, "api/User.Anchor/idcardVerify");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity, and setting it to null
        // makes a late verifyIdCard reply skip its dialog.
        if (resultDialog != null) {
            resultDialog.dismissDialog();
            resultDialog = null;
        }
    }


}
