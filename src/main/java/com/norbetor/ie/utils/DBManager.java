/*
 * Keeps a process-wide singleton over a SQLite database opened through MySqliteHelper, used for
 * the tables userInfo, configInfo, upgradeInfo, domainInfo and beautyInfo. init must be called
 * with a Context before getInstance, which throws IllegalStateException otherwise. The save
 * methods write a full row with id 1 through replace, and the getters read one column of the
 * table's first row as text, falling back to a caller default. Each method opens the database,
 * runs its one operation and closes it in a finally block, storing the connection in the shared
 * database field.
 */
package com.norbetor.ie.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.sns.bean.DomainBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.norbetor.ie.bean.UserInfoBean;

public class DBManager {
    /**
     * Set once by init using double-checked locking on the class.
     */
    private static DBManager instance;
    private MySqliteHelper sqLiteOpenHelper;
    /**
     * Holds the connection of the method currently running; each method closes it before
     * returning.
     */
    private SQLiteDatabase database;

    /**
     * Later calls find the instance already set and do nothing, so the Context of the first call
     * is the one kept.
     */
    public static void init(Context context){
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
    }

    private DBManager(Context context){
        this.sqLiteOpenHelper = MySqliteHelper.getInstance(context);
    }

    /**
     * Throws when init has not run yet instead of returning null.
     */
    public static DBManager getInstance(){
        if (instance == null) {
            throw new IllegalStateException(DBManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.");
        }

        return instance;
    }

    /**
     * 删除用户信息
     */
    public void deleteUserInfo() {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            // Null where arguments delete every row of userInfo.
            database.delete("userInfo", null, null);
        } finally {
            database.close();
        }
    }

    /**
     * 保存用户信息于数据库
     */
    public void saveUserInfo(UserInfoBean bean) {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Every save uses id 1, so when the schema makes id a key, replace swaps out the
            // previous row instead of adding another.
            values.put("id", 1);

            values.put("user_token", bean.getToken());
            values.put("user_uid", bean.getUid());

            // Sex "1" is stored as "1"; any other value, null included, is stored as "2".
            values.put("gender", "1".equals(bean.getSex()) ? "1" : "2");
            // A fixed image-processing query string is appended to the avatar URL, e.g. "a.jpg"
            // becomes "a.jpg?x-oss-process=image/resize,h_150".
            values.put("user_avator", bean.getAvatar()+"?x-oss-process=image/resize,h_150");
            values.put("user_telephone", bean.getPhone());
            values.put("nickName", bean.getNickname());

            values.put("userType", bean.getUser_type());

            values.put("fansCount", bean.getFans_count());
            values.put("attentionCount", bean.getAttention_count());

            values.put("coverPage", bean.getPage_cover());

            values.put("isVip", bean.getIs_vip());

            values.put("commission", bean.getCommission());

            values.put("workStatus", bean.getWork_status());
            values.put("voiceSignature", bean.getVoice_signature());
            values.put("voiceSignatureTime", bean.getVoice_signature_time());
            values.put("voiceStatus", bean.getVoice_signature_status());

            values.put("videoQuote", bean.getVideo_coin());
            values.put("isShowVideoQuote", bean.getUpdate_video_coin());
            values.put("voiceQuote", bean.getVoice_coin());
            values.put("textQuote", bean.getText_coin());

            values.put("anchorAuthStatus", bean.getAuth_status());

            values.put("wechatNum", bean.getWx());
            values.put("wechatCoin", bean.getWx_coin());
            values.put("wechatStatus", bean.getWx_status());

            values.put("coinNum", bean.getCoin());

            values.put("aliAccount", bean.getAp());
            values.put("aliRealName", bean.getAp_real_name());

            values.put("anchorType", bean.getAnchor_type());
            values.put("isOverseaAnchor", bean.getOverseas_anchors());

            // replace inserts or overwrites the row. The empty null-column argument matters only
            // for empty ContentValues, and id is always present here.
            database.replace("userInfo", "", values);

        } finally {
            database.close();
        }
    }

    /**
     * 保存配置信息于数据库
     */
    public void saveConfigInfo(SystemConfigurationBean bean) {
        // Writes the configuration row with id 1 and a true hasSaveConfigInfo, replacing the
        // previous row under the same key rule as saveUserInfo.
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1);

            values.put("customAnchorWx", bean.getCustom_anchor_wx());

            values.put("callVideoRange", bean.getCall_video_range());
            values.put("callVoiceRange", bean.getCall_voice_range());

            values.put("coinRatio", bean.getCoin_ratio());

            values.put("roomTips", bean.getRoom_tip());

            values.put("customeService", bean.getCustom_service());

            values.put("checkWechatTips", bean.getText_check_wx());

            values.put("applyCancelTime", bean.getMatch_cancel_time());
            values.put("matchTimeOut", bean.getMatch_timeout());

            values.put("homeCallTimeOut", bean.getHome_call_timeout());

            values.put("live_close_time", bean.getLive_close_time());
            values.put("defaultMsgCoin", bean.getDefault_message_coin());
            values.put("vipMsgCoin", bean.getVip_message_coin());

            values.put("internalVideoMatchCoin", bean.getVideo_coin());
            values.put("foreignVideoMatchCoin", bean.getOverseas_video_coin());

            values.put("hasSaveConfigInfo", true);

            database.replace("configInfo", "", values);
        } finally {
            database.close();
        }
    }

    /**
     * 保存升级信息于数据库
     */
    public void saveUpgradeInfo(SystemConfigurationBean.UpgradeBean bean) {
        // Stores the upgrade fields from the bean in upgradeInfo as the id 1 row.
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1);

            values.put("serverVersionCode", bean.getVersion());
            values.put("serverVersionName", bean.getVersion_name());
            values.put("upgradeDesc", bean.getDesc());
            values.put("isForceUpgrade", bean.getForce());
            values.put("apkDownloadUrl", bean.getUrl());

            database.replace("upgradeInfo", "", values);
        } finally {
            database.close();
        }
    }

    /**
     * 保存域名备份信息于数据库
     */
    public void saveDomainInfo(DomainBean bean) {

        // Stores the backup api, im and web domains and the port in domainInfo as the id 1 row.
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1);

            values.put("apiBackUpDomain", bean.getApi());
            values.put("imBackUpDomain", bean.getIm());
            values.put("webImBackUpDomain", bean.getWeb());
            values.put("backUpPort", bean.getIm_port());

            database.replace("domainInfo", "", values);
        } finally {
            database.close();
        }

    }


    /**
     * 更新用户信息
     * @param key 更新的字段的key
     * @param value 更新的字段的值
     */
    public void updateUserInfo(String key, String value) {
        // key is used directly as a column name, and null where arguments update that column in
        // every row of userInfo. The finally block closes the database even when update throws.
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(key, value);

            database.update("userInfo", values, null, null);
        } finally {
            database.close();
        }
    }

    /**
     * 获取用户信息
     * @param key 字段的key
     * @param defaultValue 默认值
     * @return 返回value
     */
    public String getUserInfo(String key, String defaultValue) {

        // Reads all columns of userInfo and takes only the first row. With an empty table, or SQL
        // NULL in that column, value stays null and the default is returned: on an empty table,
        // getUserInfo("nickName", "") returns "".
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        String value = null;

        try {
            cursor = database.query("userInfo", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        // Only null is replaced, so a stored empty string is returned as is.
        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 获取配置信息
     * @param key 字段的key
     * @param defaultValue 默认值
     * @return 返回value
     */
    public String getConfigInfo(String key, String defaultValue) {

        // Same first-row lookup as getUserInfo, on configInfo; before any saveConfigInfo call,
        // every key yields the default.
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        String value = null;

        try {
            cursor = database.query("configInfo", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 获取升级信息
     * @param key 字段的key
     * @param defaultValue 默认值
     * @return 返回value
     */
    public String getUpgradeInfo(String key, String defaultValue) {

        // Same first-row lookup on upgradeInfo.
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        String value = null;

        try {
            cursor = database.query("upgradeInfo", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 获取域名备份信息
     * @param key 字段的key
     * @param defaultValue 默认值
     * @return 返回value
     */
    public String getDomainInfo(String key, String defaultValue) {

        // Same first-row lookup on domainInfo.
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        String value = null;

        try {
            cursor = database.query("domainInfo", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 读取美颜参数
     */
    public float getBeautyParams(String key) {
        // Float variant without a default: value starts at 0, so an empty beautyInfo table yields
        // 0.
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        float value = 0;

        try {
            cursor = database.query("beautyInfo", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getFloat(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        return value;
    }

    /**
     * 获取美颜参数
     * @param key 字段的key
     * @param defaultValue 默认值
     * @return 返回value
     */
    public String getBeautyParams(String key, String defaultValue) {
        // String variant of the beautyInfo lookup, with the usual fallback to defaultValue on
        // null.
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        String value = null;

        try {
            cursor = database.query("beautyInfo", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }



    /**
     * 从数据库获取一个字段
     * @param table 表名
     * @param key 字段的key
     * @param defaultValue 默认值
     * @return 返回value
     */
    public String getValue(String table, String key, String defaultValue) {

        // Generic form of the getters above: table is used as the table name, and only the first
        // row's key column is read.
        database = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = null;
        String value = null;

        try {
            cursor = database.query(table, null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }
}
