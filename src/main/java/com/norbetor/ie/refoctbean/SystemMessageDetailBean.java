/*
 * Holds one detail entry of a system message category: id, content, rich text, a uri with its
 * text, uri_data carrying two user ids, creation time, request id and avatar. It implements
 * ItemTypeEntity for list display. Every public field of the outer class also has a getter and
 * setter pair.
 */
package com.norbetor.ie.refoctbean;

import cn.norbetor.ie.ItemTypeEntity;

/**
 * 系统消息子栏目详情
 */
public class SystemMessageDetailBean implements ItemTypeEntity {

    public String id;
    public String content;
    public String uri_text;
    public String uri;
    public UriDataBean uri_data;
    public String create_at;
    public String _request_id;
    public String avatar;
    public String rich_text;
    /**
     * Nothing in this class assigns itemType, so getItemType returns Java's default of 0 unless
     * the private field is written directly from elsewhere.
     */
    private int itemType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRich_text() {
        return rich_text;
    }

    public void setRich_text(String rich_text) {
        this.rich_text = rich_text;
    }


    @Override
    public String toString() {
        // The string leaves out avatar, rich_text and itemType.
        return "SystemMessageDetailBean{" +
            "id='" + id + '\'' +
            ", content='" + content + '\'' +
            ", uri_text='" + uri_text + '\'' +
            ", uri='" + uri + '\'' +
            ", uri_data=" + uri_data +
            ", create_at='" + create_at + '\'' +
            ", _request_id='" + _request_id + '\'' +
            '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri_text() {
        return uri_text;
    }

    public void setUri_text(String uri_text) {
        this.uri_text = uri_text;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public UriDataBean getUri_data() {
        return uri_data;
    }

    public void setUri_data(UriDataBean uri_data) {
        this.uri_data = uri_data;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * from_uid and to_uid are public fields with no accessors and no toString of their own, so
     * printing uri_data in the outer toString shows Object's default class-and-hash text.
     */
    public static class UriDataBean {

        public String from_uid;
        public String to_uid;
    }
}
