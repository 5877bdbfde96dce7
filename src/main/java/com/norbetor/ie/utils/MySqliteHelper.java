/*
 * One shared SQLiteOpenHelper for the app database. getInstance lazily builds a single helper with
 * double-checked locking. onCreate creates five tables, and onUpgrade drops all five and calls
 * onCreate again. Each table has an integer primary key id. Values are stored as text, except the
 * beauty table's float columns and its integer face_shape.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>
 * Description 创建表及升级工具
 * </p>
 */
public class MySqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "welverex.db"; // 数据库名
    private static final int DB_VERSION = 1; // 版本号
    /**
     * Holds the first helper built. Later getInstance calls return it whatever context they pass.
     */
    private static MySqliteHelper instance;
    //用户信息表
    public static final String USER_TABLE = "userInfo";
    //配置信息表
    public static final String CONFIG_TABLE = "configInfo";
    //升级信息表
    public static final String UPGRADE_TABLE = "upgradeInfo";
    //换域信息表
    public static final String DOMAIN_TABLE = "domainInfo";
    //美颜设置记录表
    public static final String BEAUTY_TABLE = "beautyInfo";

    private MySqliteHelper(Context context) {
        // A null cursor factory gives default cursors. Raising DB_VERSION above the stored version
        // makes SQLiteOpenHelper call onUpgrade on the next open.
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static MySqliteHelper getInstance(Context context) {
        // The outer check avoids locking once the helper exists. The inner check keeps two threads
        // that both saw null from building two helpers.
        if (instance == null) {
            synchronized (MySqliteHelper.class) {
                if (instance == null)
                    instance = new MySqliteHelper(context);
            }
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets onCreate run against a database whose tables are already present.
        // The user table stores counts, flags and amounts as text columns.
        String userSql = "create table if not exists " + USER_TABLE + "(id integer primary key"
                + ", user_token text" + ",user_uid text" + ",gender text" + ",user_avator text" + ",user_telephone text"
                + ",nickName text" + ",userType text" + ",fansCount text" + ", attentionCount text" + ",coverPage text"
                + ",isVip text" + ", commission text" + ", workStatus text" + ", voiceSignature text"+ ",voiceSignatureTime text"
                + ",voiceStatus text"+ ",videoQuote text"+ ",textQuote text"+ ",isShowVideoQuote text"
                + ",voiceQuote text" + ",anchorAuthStatus text" + ",wechatNum text" + ",wechatCoin text"
                + ",wechatStatus text" + ", coinNum text" +",aliAccount text"+ ",aliRealName text"+ ",anchorType text"
                + ",isOverseaAnchor text"+ ")";

        // The config table likewise keeps ranges, ratios, timeouts and coin amounts as text.
        String configSql = "create table if not exists " + CONFIG_TABLE + "(id integer primary key"
                + ", customAnchorWx text" + ",callVideoRange text" + ",callTextRange text" + ",callVoiceRange text"
                + ",coinRatio text" + ",roomTips text" + ",customeService text" + ",checkWechatTips text" + ", applyCancelTime text"
                + ",matchTimeOut text" + ",homeCallTimeOut text" + ",live_close_time text" + ", defaultMsgCoin text"+ ", vipMsgCoin text"
                + ", internalVideoMatchCoin text"+ ",foreignVideoMatchCoin text"+ ",hasSaveConfigInfo text"+ ")";

        String upgradeSql = "create table if not exists " + UPGRADE_TABLE + "(id integer primary key"
                + ", serverVersionCode text" + ",serverVersionName text" + ",upgradeDesc text" + ",isForceUpgrade text" + ",apkDownloadUrl text" + ")";

        String domainSql = "create table if not exists " + DOMAIN_TABLE + "(id integer primary key"
                + ", apiBackUpDomain text" + ",imBackUpDomain text" + ",webImBackUpDomain text" + ",backUpPort text" + ")";

        // The only table with typed numeric columns: beauty levels are floats and face_shape is an
        // integer.
        String beautySql = "create table if not exists " + BEAUTY_TABLE + "(id integer primary key"
                + ", filter_level float" + ",color_level float" + ",blur_level float" + ",skin_detect float"
                + ",filter_name text" + ",cheek_thinning float" + ",eye_enlarging float" + ",face_shape integer"
                + ",face_shape_level float" + ",red_level float" + ")";

        // No table references another, so the creation order does not matter.
        db.execSQL(userSql);
        db.execSQL(configSql);
        db.execSQL(upgradeSql);
        db.execSQL(domainSql);
        db.execSQL(beautySql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase discards every row in all five tables. For example, moving
        // DB_VERSION from 1 to 2 leaves them recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CONFIG_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + UPGRADE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DOMAIN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BEAUTY_TABLE);
        // Rebuilds the tables with the current schema once all five are dropped.
        onCreate(db);
    }
}
