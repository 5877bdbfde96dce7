/*
 * Holds the app-wide settings as one read-only snapshot: scalar values as Strings, option lists as
 * List<String>, and nested groups for upgrade data, height and weight bounds, and a list of
 * CallSystemBean entries. No setter or constructor exists, so the private fields can be filled
 * only by reflection. Each getter hands back its field as stored, with no copy and no default.
 * Anything absent stays null, so callers must null-check before parsing a String or iterating a
 * List.
 */
package com.common.sns.bean;

import com.norbetor.ie.bean.CallSystemBean;

import java.util.List;

public class SystemConfigurationBean {

    private String agora_log_upload;
    private String call_video_range;
    private String call_voice_range;
    /**
     * Numeric-looking settings such as this ratio and the coin, timeout and close-time values
     * below are Strings. Integer.parseInt is needed before use, and it throws
     * NumberFormatException on null or non-numeric text.
     */
    private String coin_ratio;
    private String custom_anchor_wx;
    private String custom_service;
    private String default_message_coin;
    private String game_live_show;
    /**
     * The List fields (hobbys, professions, the user_ lists, novice_pop_list) are returned as the
     * same instance every time. A caller that adds or removes entries therefore changes what every
     * later caller sees.
     */
    private List<String> hobbys;
    private String home_call_timeout;
    private String live_close_time;
    private String match_cancel_time;
    private String match_timeout;
    private String overseas_video_coin;
    private List<String> professions;
    private String reply_time_limit;
    private String room_tip;
    private String share_export_range;
    private String text_check_wx;
    private UpgradeBean upgrade;
    private List<String> user_annual_income;
    private List<String> user_dating;
    private List<String> user_education;
    private UserHeightBean user_height;
    private UserWeightBean user_weight;
    private String video_coin;
    private String vip_message_coin;
    /**
     * Flag-like settings such as review_mode, home_call_on and is_show_game are Strings too, so
     * each is tested by text comparison. Calling equals on a null field throws
     * NullPointerException, so put the constant on the left.
     */
    private String review_mode;
    private String payType;
    private String home_call_on;
    private String is_show_game;
    private String internalVideoVipMatchCoin;
    private String foreignVideoVipMatchCoin;
    private String quality_match_coin;
    private String quality_match_vip;
    private String room_open_camera;
    private String anchor_video_dimension;
    private String user_video_dimension;
    private String anchor_show_online;
    private String anchor_show_video_log;
    private String gift_doneload_delay;
    private String group_chat_notice_url;
    private String official_accounts;
    private String qq_appid;
    private String qq_key;
    private String share_title;
    private String share_subtitle;
    private String share_url;
    private String share_logo;
    private List<String> novice_pop_list;
    /**
     * Each element is a CallSystemBean, which carries only a class_name and a show_incoming_calls
     * String, both read-only; the list may be null or empty, and the getter returns it unchanged.
     */
    private List<CallSystemBean> pop_configuration_multistage_listv2;

    public String getAgora_log_upload() {
        return agora_log_upload;
    }

    public String getCall_video_range() {
        return call_video_range;
    }

    public String getCall_voice_range() {
        return call_voice_range;
    }

    public String getCoin_ratio() {
        return coin_ratio;
    }

    public String getCustom_anchor_wx() {
        return custom_anchor_wx;
    }

    public String getCustom_service() {
        return custom_service;
    }

    public String getDefault_message_coin() {
        return default_message_coin;
    }

    public String getGame_live_show() {
        return game_live_show;
    }

    public List<String> getHobbys() {
        return hobbys;
    }

    public String getHome_call_timeout() {
        return home_call_timeout;
    }

    public String getLive_close_time() {
        return live_close_time;
    }

    public String getMatch_cancel_time() {
        return match_cancel_time;
    }

    public String getMatch_timeout() {
        return match_timeout;
    }

    public String getOverseas_video_coin() {
        return overseas_video_coin;
    }

    public List<String> getProfessions() {
        return professions;
    }

    public String getReply_time_limit() {
        return reply_time_limit;
    }

    public String getRoom_tip() {
        return room_tip;
    }

    public String getShare_export_range() {
        return share_export_range;
    }

    public String getText_check_wx() {
        return text_check_wx;
    }

    public UpgradeBean getUpgrade() {
        return upgrade;
    }

    public List<String> getUser_annual_income() {
        return user_annual_income;
    }

    public List<String> getUser_dating() {
        return user_dating;
    }

    public List<String> getUser_education() {
        return user_education;
    }

    public UserHeightBean getUser_height() {
        return user_height;
    }

    public UserWeightBean getUser_weight() {
        return user_weight;
    }

    public String getVideo_coin() {
        return video_coin;
    }

    public String getVip_message_coin() {
        return vip_message_coin;
    }

    public String getReview_mode() {
        return review_mode;
    }

    public String getPayType() {
        return payType;
    }

    public String getHome_call_on() {
        return home_call_on;
    }

    public String getIs_show_game() {
        return is_show_game;
    }

    public String getInternalVideoVipMatchCoin() {
        return internalVideoVipMatchCoin;
    }

    public String getForeignVideoVipMatchCoin() {
        return foreignVideoVipMatchCoin;
    }

    public String getQuality_match_coin() {
        return quality_match_coin;
    }

    public String getQuality_match_vip() {
        return quality_match_vip;
    }

    public String getRoom_open_camera() {
        return room_open_camera;
    }

    public String getAnchor_video_dimension() {
        return anchor_video_dimension;
    }

    public String getUser_video_dimension() {
        return user_video_dimension;
    }

    public String getAnchor_show_online() {
        return anchor_show_online;
    }

    public String getAnchor_show_video_log() {
        return anchor_show_video_log;
    }

    public String getGift_doneload_delay() {
        return gift_doneload_delay;
    }

    public String getGroup_chat_notice_url() {
        return group_chat_notice_url;
    }

    public String getOfficial_accounts() {
        return official_accounts;
    }

    public String getQq_appid() {
        return qq_appid;
    }

    public String getQq_key() {
        return qq_key;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_subtitle() {
        return share_subtitle;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public List<String> getNovice_pop_list() {
        return novice_pop_list;
    }

    public List<CallSystemBean> getPop_configuration_multistage_listv2() {
        return pop_configuration_multistage_listv2;
    }

    /**
     * Groups desc, force, url, version and version_name, all Strings. Compare versions
     * numerically, not with String.compareTo: "10".compareTo("9") is negative because '1' sorts
     * before '9', so a text compare ranks 10 below 9. The class is static, so it is created
     * without an enclosing SystemConfigurationBean.
     */
    public static class UpgradeBean {

        private String desc;
        /**
         * A String rather than a boolean, so reading it as a flag means comparing its text; it is
         * null when unset.
         */
        private String force;
        private String url;
        private String version;
        private String version_name;

        public String getDesc() {
            return desc;
        }

        public String getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getVersion_name() {
            return version_name;
        }
    }

    /**
     * Minimum and maximum height are two independent Strings, so a numeric range needs both
     * parsed. Nothing here checks that minimum_height is at most maximum_height, and like the
     * other nested classes it is static.
     */
    public static class UserHeightBean {

        private String maximum_height;
        private String minimum_height;

        public String getMaximum_height() {
            return maximum_height;
        }

        public String getMinimum_height() {
            return minimum_height;
        }
    }

    /**
     * Same shape as UserHeightBean, for weight: two Strings parsed by the caller, with no ordering
     * check between minimum_weight and maximum_weight.
     */
    public static class UserWeightBean {

        private String maximum_weight;
        private String minimum_weight;

        public String getMaximum_weight() {
            return maximum_weight;
        }

        public String getMinimum_weight() {
            return minimum_weight;
        }
    }
}
