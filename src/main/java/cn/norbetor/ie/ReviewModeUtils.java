package cn.norbetor.ie;

import com.common.sns.bean.SystemConfigurationBean;

/**
 * Keeps the server config (getConfig) in PreferenceHelper under the keys the screens read, and
 * answers whether the app runs in review mode (PreferenceHelper "review_mode").
 */
public class ReviewModeUtils {
    public static final String REVIEW_KEY = "review_mode";
    private static final ReviewModeUtils INSTANCE = new ReviewModeUtils();

    public static ReviewModeUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isReviewMode() {
        return PreferenceHelper.getInstance().getBoolean(REVIEW_KEY, false);
    }

    public void saveConfig(SystemConfigurationBean bean) {
        if (bean == null) return;
        PreferenceHelper p = PreferenceHelper.getInstance();
        put(p, "customAnchorWx", bean.getCustom_anchor_wx());
        put(p, "callVideoRange", bean.getCall_video_range());
        put(p, "callVoiceRange", bean.getCall_voice_range());
        put(p, "coinRatio", bean.getCoin_ratio());
        put(p, "roomTips", bean.getRoom_tip());
        put(p, "customeService", bean.getCustom_service());
        put(p, "checkWechatTips", bean.getText_check_wx());
        put(p, "applyCancelTime", bean.getMatch_cancel_time());
        put(p, "matchTimeOut", bean.getMatch_timeout());
        put(p, "homeCallTimeOut", bean.getHome_call_timeout());
        put(p, "live_close_time", bean.getLive_close_time());
        put(p, "defaultMsgCoin", bean.getDefault_message_coin());
        put(p, "vipMsgCoin", bean.getVip_message_coin());
        put(p, "internalVideoMatchCoin", bean.getVideo_coin());
        put(p, "foreignVideoMatchCoin", bean.getOverseas_video_coin());
        p.putBoolean("hasSaveConfigInfo", true);
    }

    public void saveUpgrade(SystemConfigurationBean.UpgradeBean bean) {
        if (bean == null) return;
        PreferenceHelper p = PreferenceHelper.getInstance();
        put(p, "serverVersionCode", bean.getVersion());
        put(p, "serverVersionName", bean.getVersion_name());
        put(p, "upgradeDesc", bean.getDesc());
        put(p, "isForceUpgrade", bean.getForce());
        put(p, "apkDownloadUrl", bean.getUrl());
    }

    private static void put(PreferenceHelper p, String key, String value) {
        if (value != null) p.putString(key, value);
    }
}
