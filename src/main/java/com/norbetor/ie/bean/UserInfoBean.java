/*
 * Holds a full user profile in sixty-three private fields, all Strings except the List<String>
 * tags. Reads go through getters, and setRelation_attention is the only setter, so that is the one
 * value a caller can change through this class. Numbers, balances and flags are kept as text, so
 * every calculation or comparison must parse the string and cope with null. The class is
 * Serializable, and because tags is declared only as a List, serializing an instance also needs
 * the list object held there to be serializable.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    private String accept_appointment;
    private String address;
    private String age;
    private String album_count;
    private String anchor_type;
    private String ap;
    private String ap_real_name;
    private String attention_count;
    private String auth_idcard;
    private String auth_photo;
    private String auth_status;
    private String avatar;
    private String birthday;
    private String call_num;
    /**
     * coin, commission, points and recharge_total are Strings, and adding two with + joins them:
     * "10" + "5" gives "105", not 15. Each must be parsed first.
     */
    private String coin;
    private String commission;
    private String constellation;
    private String coupon_surplus;
    private String dating;
    private String fans_count;
    private String friends_number;
    private String hobby;
    private String is_new_user;
    /**
     * is_svip and is_vip are Strings, not booleans, so a check must compare text and treat null as
     * its own case.
     */
    private String is_svip;
    private String is_vip;
    private String level;
    /**
     * level_percent is text, so turning it into a number needs parsing; a null or non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private String level_percent;
    private String message_coupon_surplus;
    private String nickname;
    private String online_status;
    private String overseas_anchors;
    private String page_cover;
    private String phone;
    private String points;
    private String premarital_cohabitation;
    private String profession;
    private String province;
    private String recharge_total;
    /**
     * The only field with a setter, so it can change after the rest of the profile is fixed; any
     * other code holding this same instance sees the new value.
     */
    private String relation_attention;
    private String relation_black;
    private String seen_my;
    private String seen_my_avatar;
    private String sex;
    private String star_level;
    private String status;
    /**
     * A list, unlike user_tags, which is a single String; tags is null when unassigned, so check
     * it before iterating.
     */
    private List<String> tags;
    private String text_coin;
    private String text_signature;
    private String token;
    private String uid;
    private String update_video_coin;
    private String user_tags;
    private String user_type;
    /**
     * video_coin, voice_coin, text_coin, wx_coin and update_video_coin are also Strings, with the
     * same parsing needs as coin.
     */
    private String video_coin;
    private String video_count;
    private String voice_coin;
    private String voice_signature;
    private String voice_signature_status;
    /**
     * voice_signature, its status and its time are three separate strings, and nothing here keeps
     * them consistent with one another.
     */
    private String voice_signature_time;
    private String work_status;
    private String wx;
    private String wx_coin;
    private String wx_status;

    public String getAccept_appointment() {
        return accept_appointment;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getAlbum_count() {
        return album_count;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public String getAp() {
        return ap;
    }

    public String getAp_real_name() {
        return ap_real_name;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getAuth_idcard() {
        return auth_idcard;
    }

    public String getAuth_photo() {
        return auth_photo;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCall_num() {
        return call_num;
    }

    public String getCoin() {
        return coin;
    }

    public String getCommission() {
        return commission;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCoupon_surplus() {
        return coupon_surplus;
    }

    public String getDating() {
        return dating;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getFriends_number() {
        return friends_number;
    }

    public String getHobby() {
        return hobby;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_percent() {
        return level_percent;
    }

    public String getMessage_coupon_surplus() {
        return message_coupon_surplus;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getOverseas_anchors() {
        return overseas_anchors;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoints() {
        return points;
    }

    public String getPremarital_cohabitation() {
        return premarital_cohabitation;
    }

    public String getProfession() {
        return profession;
    }

    public String getProvince() {
        return province;
    }

    public String getRecharge_total() {
        return recharge_total;
    }

    public String getRelation_attention() {
        return relation_attention;
    }

    /**
     * Replaces the value with no check, so passing null makes later getRelation_attention calls
     * return null.
     */
    public void setRelation_attention(String relation_attention) {
        this.relation_attention = relation_attention;
    }

    public String getRelation_black() {
        return relation_black;
    }

    public String getSeen_my() {
        return seen_my;
    }

    public String getSeen_my_avatar() {
        return seen_my_avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored reference, not a copy, so any change made through the returned list is
     * seen by this object too.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getText_coin() {
        return text_coin;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdate_video_coin() {
        return update_video_coin;
    }

    public String getUser_tags() {
        return user_tags;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getVideo_coin() {
        return video_coin;
    }

    public String getVideo_count() {
        return video_count;
    }

    public String getVoice_coin() {
        return voice_coin;
    }

    public String getVoice_signature() {
        return voice_signature;
    }

    public String getVoice_signature_status() {
        return voice_signature_status;
    }

    public String getVoice_signature_time() {
        return voice_signature_time;
    }

    public String getWork_status() {
        return work_status;
    }

    public String getWx() {
        return wx;
    }

    public String getWx_coin() {
        return wx_coin;
    }

    public String getWx_status() {
        return wx_status;
    }
}
