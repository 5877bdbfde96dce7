/*
 * Lets the user choose between two checkbox options, shows four coin prices read from
 * PreferenceHelper, and records the choice as match_anchor_type in UserPrefs, "0" for cbCuihua and
 * "1" for cbMonika. onCreate binds the views, unchecks cbMonika for new users, attaches one shared
 * change listener to both boxes and fills the price labels. That listener saves the type as boxes
 * are checked. Tapping tv_match saves the final type, dismisses the popup and posts "ineten_tag"
 * on the default EventBus, unless neither box is checked.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

public class MatchTypePopup extends CenterPopupView {

    @BindView(R.id.match_price_tv)
    TextView matchPriceTv;
    @BindView(R.id.match_vip_price_tv)
    TextView matchVipPriceTv;
    @BindView(R.id.perfect_match_price_tv)
    TextView perfectMatchPriceTv;
    @BindView(R.id.perfect_vip_price_tv)
    TextView perfectVipPriceTv;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.cb_cuihua)
    CheckBox cbCuihua;
    @BindView(R.id.cb_monika)
    CheckBox cbMonika;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Kept for string lookups and toasts.
     */
    private Context mContext;

    /**
     * Shared by both checkboxes. It tells them apart by view id and writes only when a box becomes
     * checked, so unchecking a box leaves the stored type as it was.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserPrefs.getInstance().get("match_anchor_type", "0");
            switch (buttonView.getId()) {
                case R.id.cb_cuihua:
                    if (cbCuihua.isChecked()) {//选中催化
                        UserPrefs.getInstance().put("match_anchor_type", "0");
                    }
                    break;
                case R.id.cb_monika:
                    if (UserPrefs.getInstance().get("is_new_user","0").equals("1")) {//是新
                        // When is_new_user is "1", this box cannot stay checked: it is unchecked
                        // at once and a toast is shown.
                        cbMonika.setChecked(false);
                        ToastUtils.showToast(mContext,"充值后才能偶遇优质主播");
                    } else {//不是新
                        if (cbMonika.isChecked()) {//不是新+选中
                            UserPrefs.getInstance().put("match_anchor_type", "1");
                        }
                    }
                    break;
            }

        }
    };


    public MatchTypePopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        String newUser = UserPrefs.getInstance().get("is_new_user", "0");
        // This unchecking happens before the listener is attached, so it triggers no stored write
        // and no toast.
        if (newUser.equals("1")) {//是新用户
            cbMonika.setChecked(false);
        }
        cbCuihua.setOnCheckedChangeListener(onCheckedChangeListener);
        cbMonika.setOnCheckedChangeListener(onCheckedChangeListener);
        PreferenceHelper.getInstance().get("is_new_user", "0");
        initView();

        // When both boxes start out checked, "1" wins, the same result as the both-checked case in
        // onViewClicked.
        if (cbCuihua.isChecked() && cbMonika.isChecked()) {
            UserPrefs.getInstance().put("match_anchor_type", "1");
        }

    }

    private void initView() {
        // 获取视频匹配的价格
        String matchPrice = PreferenceHelper.getInstance().get("internalVideoMatchCoin", "150");
        //获取vip视频匹配的价格
        String matchVipPrice = PreferenceHelper.getInstance().get("internalVideoVipMatchCoin", "100");
        //获取精准视频匹配的价格
        String perfectPrice = PreferenceHelper.getInstance().get("quality_match_coin", "300");
        //获取Vip精准视频匹配的价格
        String perfectVipPrice = PreferenceHelper.getInstance().get("quality_match_vip", "250");

        // Prices are stored as strings and filled into two format strings. The fallbacks apply
        // when nothing is stored; for example, with no internalVideoMatchCoin the first label gets
        // 150.
        matchPriceTv.setText(mContext.getString(R.string.match_coin_min, matchPrice));
        matchVipPriceTv.setText(mContext.getString(R.string.vip_match_coin_min, matchVipPrice));
        perfectMatchPriceTv.setText(mContext.getString(R.string.match_coin_min, perfectPrice));
        perfectVipPriceTv.setText(mContext.getString(R.string.vip_match_coin_min, perfectVipPrice));
    }


    /**
     * Decides by the checkbox states at tap time, not by what the listener saved. Only cbCuihua
     * checked gives "0", and any case with cbMonika checked gives "1". With neither checked, the
     * popup only shows a toast and stays open.
     */
    @OnClick({R.id.tv_match})
    public void onViewClicked() {

        if (cbCuihua.isChecked() && !cbMonika.isChecked()) {//选择催化
                UserPrefs.getInstance().put("match_anchor_type", "0");
                dismiss();
                EventBus.getDefault().post("ineten_tag");
        } else if (cbMonika.isChecked() && !cbCuihua.isChecked()) {//选择偶遇
                UserPrefs.getInstance().put("match_anchor_type", "1");
                dismiss();
                EventBus.getDefault().post("ineten_tag");
        } else if (!cbMonika.isChecked() && !cbCuihua.isChecked()) {//啥都没选
            ToastUtils.showToast(mContext,"请勾选一个选项");
        }else if (cbMonika.isChecked() && cbCuihua.isChecked()) {
            UserPrefs.getInstance().put("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");

        }else if (!cbCuihua.isChecked() && cbMonika.isChecked()) {
            UserPrefs.getInstance().put("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");

        }


    }

    @OnClick({R.id.iv_close})
    public void onDismissPopupView() {
        // Closes without saving a type or posting an event.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.match_type_popup;
    }


}
