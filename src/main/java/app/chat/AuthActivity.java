package app.chat;

import android.content.Intent;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AuthDataBean;
import com.norbetor.ie.bean.AuthStateBean;
import com.norbetor.ie.utils.ToastUtils;

import java.util.HashMap;

/**
 * Certification centre: profile data, real-person selfie and ID card, with their states from
 * api/User.Anchor/certificationList. Status "1" means done.
 */
public class AuthActivity extends BaseActivity {

    private AuthDataBean dataBean;

    @Override
    public int initContentView() {
        return R.layout.activity_auth_center;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_auth_title);
        findViewById(R.id.ll_auth_data).setOnClickListener(v -> startActivity(new Intent(this, HeadEditActivity.class)));
        findViewById(R.id.ll_auth_real).setOnClickListener(v -> {
            if (dataBean != null && !"1".equals(dataBean.getList().getSelfie().getStatus())) {
                startActivity(new Intent(this, RealAuthActivity.class));
            }
        });
        findViewById(R.id.ll_auth_name).setOnClickListener(v -> {
            if (dataBean != null && !"1".equals(dataBean.getList().getIdcard().getStatus())) {
                verifySelfie();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCertifications();
    }

    private void loadCertifications() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<AuthDataBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<AuthDataBean>>() {
                }.getType());
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(AuthActivity.this, bean.getMsg());
                    return;
                }
                dataBean = bean.getData();
                showRow(R.id.tv_auth_data, R.id.tv_auth_data_hint, 0, dataBean.getList().getAvatar().getTitle(), dataBean.getList().getAvatar().getSubtitle(), null);
                showRow(R.id.tv_auth_real, R.id.tv_auth_real_hint, R.id.tv_auth_real_state, dataBean.getList().getSelfie().getTitle(), dataBean.getList().getSelfie().getSubtitle(), dataBean.getList().getSelfie().getStatus());
                showRow(R.id.tv_auth_name, R.id.tv_auth_name_hint, R.id.tv_auth_name_state, dataBean.getList().getIdcard().getTitle(), dataBean.getList().getIdcard().getSubtitle(), dataBean.getList().getIdcard().getStatus());
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", new HashMap<String, String>(), "api/User.Anchor/certificationList");
    }

    private void showRow(int titleId, int hintId, int stateId, String title, String hint, String status) {
        ((TextView) findViewById(titleId)).setText(title);
        ((TextView) findViewById(hintId)).setText(hint);
        if (stateId != 0) {
            ((TextView) findViewById(stateId)).setText("1".equals(status) ? R.string.screens_auth_done : R.string.screens_auth_undone);
        }
    }

    private void verifySelfie() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<AuthStateBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType());
                if ("0".equals(bean.getCode()) && "1".equals(bean.getData().getStatus())) {
                    startActivity(new Intent(AuthActivity.this, NameAuthActivity.class));
                } else {
                    ToastUtils.showToast(AuthActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", new HashMap<String, String>(), "api/User.Anchor/verifySelfie");
    }
}
