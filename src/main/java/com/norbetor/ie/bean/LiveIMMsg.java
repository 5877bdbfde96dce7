/*
 * Mutable message record with name, message, type, level and is_vip and is_svip values, each
 * readable and writable. Two fields work only one way. sex has a getter but no setter, so nothing
 * here assigns it. user_type has a setter but no getter, so a value written to it cannot be read
 * back through this class.
 */
package com.norbetor.ie.bean;

public class LiveIMMsg {

    private String is_svip;
    private String is_vip;
    private String level;
    private String message;
    private String name;
    private String sex;
    private String type;
    private String user_type;

    public String getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(String is_svip) {
        this.is_svip = is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
