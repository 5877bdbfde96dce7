/*
 * Read-only record of a level, a score and a speed, each kept as a string, plus a desc list. Each
 * desc entry is a CouponInfo holding content, icon and title strings, and none of them has a
 * setter.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class LevelBean {

    private List<CouponInfo> desc;
    private String level;
    private String score;
    private String speed;

    public List<CouponInfo> getDesc() {
        return desc;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getSpeed() {
        return speed;
    }

    public static class CouponInfo {

        private String content;
        private String icon;
        private String title;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
