/*
 * Rating page for a finished live session, identified by roomId and toUid taken from the intent.
 * initData creates the confirm dialog and posts room_id and to_uid to load the other user's
 * profile, which fills the header views. The report action adds or removes a blacklist entry for
 * toUid depending on isBlacklisted, which only the two blacklist callbacks change. Submitting
 * posts the star score and text and closes the page when the server answers with code "0".
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.socket_bean.LiveInfo;
import com.norbetor.ie.utils.CleanLeakUtils;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.dialog.ConfirmDialog;

/**
 * 评价页
 * */
public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.report_tv)
    TextView tvReport;
    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.bg_img)
    ImageView imgCover;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.evaluat_rating_bar)
    RatingBar rbEvaluate;
    @BindView(R.id.input_edit)
    EditText edtEvaluate;
    @BindView(R.id.submit_btn)
    Button btnSumbit;

    //个人信息
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_profession)
    TextView  tvProfession;
    @BindView(R.id.tv_hobby)
    TextView  tvHobby;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;


    /**
     * Both come from intent extras in getBundleData and go into the profile and score requests;
     * the blacklist requests send only toUid.
     */
    private String roomId;
    private String toUid;

    private ConfirmDialog reportHelper;
    /**
     * Starts false on every launch and is not read from the server; it changes only when a
     * blacklist request returns code "0", and complainAndReport uses it to choose between the add
     * and del endpoints.
     */
    private boolean isBlacklisted = false;

    /**
     * The response is treated as a JSON string and parsed as BaseBean; code "0" means success.
     * onFail leaves isBlacklisted unchanged and shows no message.
     */
    private HttpCallback2 blacklistCallback = new HttpCallback2() {
        @Override
        public void onSuccess(Object o) {
            if ("0".equals(new JsonParser().fromJson((String)o,BaseBean.class).getCode())) {
                ToastUtils.showToast(getApplicationContext(),"已拉黑");
                isBlacklisted = true;
            } else {
                ToastUtils.showToast(getApplicationContext(),"操作失败");
            }
        }

        @Override
        public void onFail(Object o) {

        }
    };

    /**
     * Mirror of blacklistCallback for the del endpoint: code "0" sets isBlacklisted back to false,
     * and any other code leaves it unchanged.
     */
    private HttpCallback2 unblacklistCallback = new HttpCallback2() {
        @Override
        public void onSuccess(Object o) {
            if ("0".equals(new JsonParser().fromJson((String)o,BaseBean.class).getCode())) {
                ToastUtils.showToast(getApplicationContext(),"解除拉黑成功");
                isBlacklisted = false;
            } else {
                ToastUtils.showToast(getApplicationContext(),"操作失败");
            }
        }

        @Override
        public void onFail(Object o) {

        }
    };



    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");

    }

    @Override
    public int initContentView() {
        return R.layout.evaluate_layout;
    }

    @Override
    public void initData() {
        super.initData();
        reportHelper = new ConfirmDialog(this);
        loadLiveInfo();
    }

    /**
     * The loading dialog is hidden on both success and failure. A response whose code is not "0"
     * leaves every view at its layout defaults.
     */
    private void loadLiveInfo() {
        showLoadingDialog();
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                // A TypeToken keeps the generic LiveInfo type for the JSON parser; parsing with
                // BaseBean.class alone would lose the data field's type.
                Type type = new TypeToken<BaseBean<LiveInfo>>(){}.getType();
                BaseBean<LiveInfo> baseBean = jsonParser.fromJson((String) o,type);
                if ("0".equals(baseBean.getCode())) {
                    LiveInfo liveInfo = baseBean.getData();
                    tvNickName.setText(liveInfo.getNickname());
                    String avatar =liveInfo.getAvatar();
                    // The x-oss-process query asks the image host for a copy scaled to 150 pixels
                    // high; the default head image shows until it loads.
                    ImageLoader.with(EvaluateActivity.this).load(avatar+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgHead);

                    ImageLoader.with(EvaluateActivity.this).load(liveInfo.getPage_cover()).into(imgCover);

                    tvTime.setVisibility(View.VISIBLE);

                    tvTime.setText(getString(R.string.live_time,liveInfo.getTime()));

                    // Only sex "1" gets the male style; any other value, including null
                    // (TextUtils.equals accepts null), gets the female style.
                    if (TextUtils.equals(liveInfo.getSex(),"1")) {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
                        img_sex .setImageResource(R.mipmap.icon_man);
                    }else {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
                        img_sex.setImageResource(R.mipmap.icon_woman);
                    }

                    // A null or empty field hides its view. Nothing makes it visible again, which
                    // is fine while the profile loads only once per launch.
                    if (TextUtils.isEmpty(liveInfo.getConstellation())) {
                        tvConstellation.setVisibility(View.GONE);
                    }else {
                        tvConstellation.setText(liveInfo.getConstellation());
                    }

                    if (TextUtils.isEmpty(liveInfo.getHobby())) {
                        tvHobby.setVisibility(View.GONE);
                    }else {
                        tvHobby.setText(liveInfo.getHobby());
                    }

                    if (TextUtils.isEmpty(liveInfo.getProfession())) {
                        tvProfession.setVisibility(View.GONE);
                    }else {
                        tvProfession.setText(liveInfo.getProfession());
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        };


        HttpClient2.getInstance().request(httpCallback2,"post",buildLiveInfoParams(),"api/Room.Live/getInfo");

    }

    /**
     * Request body for the getInfo endpoint; a missing extra is put into the map as null.
     */
    private HashMap<String, Object> buildLiveInfoParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid",toUid);
        return params;
    }

    /**
     * Both the back arrow and the give-up button leave without sending a rating.
     */
    @OnClick({R.id.back_img, R.id.give_up_btn})
    public void back() {
        finish();
    }

    @OnClick({R.id.report_tv})
    public void complainAndReport() {
        // The message passed back to the callback is not used; only the current isBlacklisted
        // value decides what happens.
        reportHelper.getMessage(toUid, isBlacklisted, new ConfirmDialog.MessageCallback() {
            @Override
            public void getMessage(String message) {
                if (!isBlacklisted) {
                    // Adding needs a second confirmation, while removing an existing blacklist
                    // entry in the else branch is sent at once.
                    reportHelper.show("温馨提示", "确定要将Ta举报吗？", "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpClient2.getInstance().request(blacklistCallback, "post", buildBlackParams(), "api/User.Black/add");
                            // The dialog closes right after the request is sent and does not wait
                            // for the response.
                            reportHelper.dismiss();
                        }
                    });
                } else {//已拉黑
                    HttpClient2.getInstance().request(unblacklistCallback, "post", buildBlackParams(), "api/User.Black/del");
                }
            }
        });
    }

    /**
     * The input is not checked before sending: an empty comment goes out as "" and a zero rating
     * as 0.
     */
    @OnClick(R.id.submit_btn)
    public void submitEvaluate() {
        showLoadingDialog();
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) o,BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // The page closes only on success; any other code shows the server's msg and
                    // keeps the page open so the user can try again.
                    ToastUtils.showToast(EvaluateActivity.this,R.string.submit_success_toast);
                    finish();
                }else {
                    ToastUtils.showToast(EvaluateActivity.this, baseBean.getMsg());
                }
                hideLoadingDialog();
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        };


        HttpClient2.getInstance().request(httpCallback2,"post",buildScoreParams(),"api/Room.Live/score");
    }

    private HashMap<String, Object> buildScoreParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id",roomId);
        params.put("to_uid",toUid);
        // The float rating is cast to int, which truncates, so 3.5 stars is sent as 3.
        params.put("score",(int) rbEvaluate.getRating());
        params.put("content",edtEvaluate.getText().toString());
        return params;
    }

    @Override
    protected void onDestroy() {
        // Runs the helper before super.onDestroy, while the activity's views still exist.
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }

    /**
     * Unlike the other builders this map is typed String to String, because to_uid is the only
     * entry.
     */
    private HashMap<String, String> buildBlackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid",toUid);
        return params;
    }
}
