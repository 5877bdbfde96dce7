/*
 * Stores the logged-in user's profile in UserPrefs and answers whether that user is an anchor,
 * through a single lazily created instance. saveUserInfo copies the fields of a UserInfoBean, each
 * under its own preference key. isAnchor reads back the userType key written there, so its answer
 * follows the last saved profile.
 */
package com.norbetor.ie.utils;

import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.bean.UserInfoBean;

public class UserInfoUtils {

    private static UserInfoUtils instance;

    private UserInfoUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    public boolean isAnchor() {
        // True only when the stored userType is exactly "2". With no saved profile, the default
        // "1" makes it false.
        if (UserPrefs.getInstance().getString("userType", "1").equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        // A null bean leaves every stored value unchanged. Otherwise each put overwrites the
        // previous value for its key, one key per bean field.
        if (userInfoBean != null) {
            UserPrefs.getInstance().put("user_level", userInfoBean.getLevel());
            UserPrefs.getInstance().put("user_level_percent", userInfoBean.getLevel_percent());
            UserPrefs.getInstance().put("user_uid", userInfoBean.getUid());
            UserPrefs.getInstance().put("is_new_user", userInfoBean.getIs_new_user());
            // Gender is reduced to two values: "1" stays "1", and any other sex value, null
            // included, is stored as "2".
            UserPrefs.getInstance().put("gender", "1".equals(userInfoBean.getSex()) ? "1" : "2");
            // The avatar URL is stored with a fixed image-processing query appended that asks for
            // a resize to height 150, not as the bare URL.
            UserPrefs.getInstance().put("user_avator", userInfoBean.getAvatar() + "?x-oss-process=image/resize,h_150");
            UserPrefs.getInstance().put("user_telephone", userInfoBean.getPhone());
            UserPrefs.getInstance().put("nickName", userInfoBean.getNickname());
            // This is the value isAnchor compares against "2".
            UserPrefs.getInstance().put("userType", userInfoBean.getUser_type());
            UserPrefs.getInstance().put("fansCount", userInfoBean.getFans_count());
            UserPrefs.getInstance().put("attentionCount", userInfoBean.getAttention_count());
            UserPrefs.getInstance().put("coverPage", userInfoBean.getPage_cover());
            UserPrefs.getInstance().put("isVip", userInfoBean.getIs_vip());
            UserPrefs.getInstance().put("isSuperVip", userInfoBean.getIs_svip());
            UserPrefs.getInstance().put("commission", userInfoBean.getCommission());
            UserPrefs.getInstance().put("points", userInfoBean.getPoints());
            UserPrefs.getInstance().put("workStatus", userInfoBean.getWork_status());
            UserPrefs.getInstance().put("voiceSignature", userInfoBean.getVoice_signature());
            UserPrefs.getInstance().put("voiceSignatureTime", userInfoBean.getVoice_signature_time());
            UserPrefs.getInstance().put("voiceStatus", userInfoBean.getVoice_signature_status());
            UserPrefs.getInstance().put("isShowVideoQuote", userInfoBean.getUpdate_video_coin());
            UserPrefs.getInstance().put("videoQuote", userInfoBean.getVideo_coin());
            UserPrefs.getInstance().put("voiceQuote", userInfoBean.getVoice_coin());
            UserPrefs.getInstance().put("textQuote", userInfoBean.getText_coin());
            UserPrefs.getInstance().put("anchorAuthStatus", userInfoBean.getAuth_status());
            UserPrefs.getInstance().put("wechatNum", userInfoBean.getWx());
            UserPrefs.getInstance().put("wechatCoin", userInfoBean.getWx_coin());
            UserPrefs.getInstance().put("wechatStatus", userInfoBean.getWx_status());
            UserPrefs.getInstance().put("coinNum", userInfoBean.getCoin());
            UserPrefs.getInstance().put("aliAccount", userInfoBean.getAp());
            UserPrefs.getInstance().put("aliRealName", userInfoBean.getAp_real_name());
            UserPrefs.getInstance().put("anchorType", userInfoBean.getAnchor_type());
            UserPrefs.getInstance().put("isOverseaAnchor", userInfoBean.getOverseas_anchors());
            UserPrefs.getInstance().put("starLevel", userInfoBean.getStar_level());
            UserPrefs.getInstance().put("call_num", userInfoBean.getCall_num());
        }
    }
}
