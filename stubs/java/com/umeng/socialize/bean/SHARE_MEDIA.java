// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize, its platforms can't be reached here): the share targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE
}
