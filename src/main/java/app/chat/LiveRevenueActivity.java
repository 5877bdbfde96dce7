/*
 * Shows a host's income summary for a room. The roomId and toUid extras read in getBundleData are
 * posted to "api/Room.Live/getIncomeInfo" from initData. A response with code "0" fills the
 * avatar, cover, nickname, id, points, note and live duration. The back icon and the confirm
 * button both close the screen.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.norbetor.ie.bean.AnchorRevenueBean;
import com.norbetor.ie.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 直播收入信息介绍
 *
 */
public class LiveRevenueActivity extends BaseActivity {

    @BindView(R.id.bg_img)
    ImageView imgBg;
    @BindView(R.id.head_img)
    CircleImageView imgHead;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.revenue_amount_tv)
    TextView tvRevenue;
    @BindView(R.id.unit_img)
    ImageView imgUnit;
    @BindView(R.id.no_revenue_tips)
    TextView tvNoRevenuTips;
    @BindView(R.id.time_tv)
    TextView tvLiveTime;

    /**
     * Filled from the intent extras, so these are null if the caller omits them. They are sent as
     * they are.
     */
    private String roomId;
    private String toUid;

    @Override
    public int initContentView() {
        return R.layout.activity_live_revenue;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
    }

    @Override
    public void initData() {
        super.initData();
        loadIncomeInfo();
    }

    private void loadIncomeInfo() {
        // The dialog is hidden on both success and failure. A non-"0" code leaves every view as
        // the layout defines it.
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                // The anonymous TypeToken subclass keeps the generic argument, so data is parsed
                // into AnchorRevenueBean rather than a raw map.
                Type type = new TypeToken<BaseBean<AnchorRevenueBean>>() {
                }.getType();
                BaseBean<AnchorRevenueBean> bean = jsonParser.fromJson((String) response, type);
                if("0".equals(bean.getCode())){
                    AnchorRevenueBean anchorRevenueBean = bean.getData();
                    String commission = anchorRevenueBean.getCommission();
                    // Commission decides only whether the unit icon is shown: zero or unparseable
                    // hides it. For example "0.00" hides it and "12.5" shows it. Points are
                    // displayed only when commission is non-empty.
                    if(!TextUtils.isEmpty(commission)) {
                        try{
                            float commissionValue = Float.parseFloat(commission);
                            if (0f == commissionValue) {
                                imgUnit.setVisibility(View.GONE);
                            } else {
                                imgUnit.setVisibility(View.VISIBLE);
                            }
                        }catch (NumberFormatException e){
                            imgUnit.setVisibility(View.GONE);
                        }


                        tvRevenue.setText(anchorRevenueBean.getPoints());
                    }
                    // The note line is shown only when the server sends a non-empty note, and is
                    // hidden otherwise.
                    if(!TextUtils.isEmpty(anchorRevenueBean.getNote())){
                        tvNoRevenuTips.setVisibility(View.VISIBLE);
                        tvNoRevenuTips.setText(anchorRevenueBean.getNote());
                    }else{
                        tvNoRevenuTips.setVisibility(View.GONE);
                    }
                    tvNickName.setText(anchorRevenueBean.getNickname());
                    tvId.setText(getString(R.string.id_number,anchorRevenueBean.getUid()));
                    // Adds an OSS image-processing query to the avatar URL, asking for a version
                    // resized to height 150. The default head picture is shown until it loads.
                    ImageLoader.with(LiveRevenueActivity.this).load(anchorRevenueBean.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgHead);
                    ImageLoader.with(LiveRevenueActivity.this).load(anchorRevenueBean.getPage_cover()).into(imgBg);
                    tvLiveTime.setVisibility(View.VISIBLE);
                    // total_time is a count of seconds, which secondsToHMS turns into the
                    // displayed duration. An empty or unparseable value counts as 0 seconds.
                    String totalTime = anchorRevenueBean.getTotal_time();
                    int totalSeconds = 0;
                    if (!TextUtils.isEmpty(totalTime)) {
                        try {
                            // Parsing as a double accepts decimal strings, and the cast truncates.
                            // Example: "90.9" becomes 90 seconds.
                            totalSeconds = (int) Double.parseDouble(totalTime.trim());
                        } catch (NumberFormatException e) {
                            totalSeconds = 0;
                        }
                    }
                    tvLiveTime.setText(getString(R.string.live_time, TimeUtils.getInstance().secondsToHMS(totalSeconds)));
                }
                hideLoadingDialog();
            }
        }, "post", buildParams(), "api/Room.Live/getIncomeInfo");
    }

    /**
     * Both keys are always put, even when the extras were null.
     */
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * One handler serves both the back icon and the confirm button.
     */
    @OnClick({R.id.back_img, R.id.confirm_btn})
    public void back() {
        finish();
    }
}
