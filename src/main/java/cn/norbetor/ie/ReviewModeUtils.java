/*
 * Copies a SystemConfigurationBean field by field into PreferenceHelper, and copies an
 * UpgradeBean's version data the same way. isReviewMode reads back the flag that saveConfig
 * writes. Scalar values pass through put, which skips nulls, so a field missing from a later
 * config leaves the earlier stored value in place instead of clearing it. Each field is its own
 * apply write.
 */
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

    /**
     * Returns false until a config that carries review_mode has been saved.
     */
    public static boolean isReviewMode() {
        return PreferenceHelper.getInstance().getBoolean(REVIEW_KEY, false);
    }

    public void saveConfig(SystemConfigurationBean bean) {
        // A null bean stores nothing and does not set hasSaveConfigInfo.
        if (bean == null) return;
        PreferenceHelper p = PreferenceHelper.getInstance();
        // The keys must match what readers pass to PreferenceHelper, and they do not always follow
        // the getter names: getRoom_tip goes to roomTips and getMatch_cancel_time goes to
        // applyCancelTime.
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
        put(p, "payType", bean.getPayType());
        put(p, "home_call_on", bean.getHome_call_on());
        put(p, "is_show_game", bean.getIs_show_game());
        put(p, "internalVideoVipMatchCoin", bean.getInternalVideoVipMatchCoin());
        put(p, "foreignVideoVipMatchCoin", bean.getForeignVideoVipMatchCoin());
        put(p, "quality_match_coin", bean.getQuality_match_coin());
        put(p, "quality_match_vip", bean.getQuality_match_vip());
        put(p, "room_open_camera", bean.getRoom_open_camera());
        put(p, "anchor_video_dimension", bean.getAnchor_video_dimension());
        put(p, "user_video_dimension", bean.getUser_video_dimension());
        put(p, "anchor_show_online", bean.getAnchor_show_online());
        put(p, "anchor_show_video_log", bean.getAnchor_show_video_log());
        put(p, "gift_doneload_delay", bean.getGift_doneload_delay());
        put(p, "group_chat_notice_url", bean.getGroup_chat_notice_url());
        put(p, "official_accounts", bean.getOfficial_accounts());
        put(p, "qq_appid", bean.getQq_appid());
        put(p, "qq_key", bean.getQq_key());
        put(p, "share_title", bean.getShare_title());
        put(p, "share_subtitle", bean.getShare_subtitle());
        put(p, "share_url", bean.getShare_url());
        put(p, "share_logo", bean.getShare_logo());
        // Each list is written only when present, as JSON through putList, and can be read back
        // with getList.
        if (bean.getNovice_pop_list() != null) p.putList("novice_pop_list", bean.getNovice_pop_list());
        if (bean.getPop_configuration_multistage_listv2() != null) {
            p.putList("pop_configuration_multistage_listv2", bean.getPop_configuration_multistage_listv2());
        }
        // "1" sets true and any other non-null text, such as "0" or "true", sets false; a null
        // value keeps the previous flag.
        if (bean.getReview_mode() != null) p.putBoolean(REVIEW_KEY, "1".equals(bean.getReview_mode()));
        // Set after every non-null bean, even one whose fields were all null.
        p.putBoolean("hasSaveConfigInfo", true);
    }

    /**
     * Stores the upgrade values as text; a null bean or null field leaves the earlier values
     * unchanged.
     */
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
