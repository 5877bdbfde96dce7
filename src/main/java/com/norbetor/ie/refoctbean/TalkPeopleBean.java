/*
 * Holds one chat partner row: profile fields, last message, message count and a Badge object, with
 * level and VIP flags stored as strings.
 */
package com.norbetor.ie.refoctbean;

import q.rorbin.badgeview.Badge;

public class TalkPeopleBean {

    public String avatar;
    public String uid;
    public String nickname;
    public String last_msg;
    public String msg_count;
    public String update_at;
    public Badge badge;
    public String _request_id;
    public String quality_anchor;
    public String user_type;
    public String is_vip;
    public String is_svip;
    public String level;
}
