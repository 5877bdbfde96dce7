/*
 * Holds one system message: its creation time, an item type exposed through ItemTypeEntity, and a
 * nested ContentBean with title, subtitle, icon, style type, link text and a free-form content
 * value.
 */
package com.norbetor.ie.refoctbean;

import cn.norbetor.ie.ItemTypeEntity;

public class SystemMessageDetailBeanV2 implements ItemTypeEntity {

    public ContentBean content;
    private String create_at;
    /**
     * Defaults to 0, as nothing here sets it.
     */
    private int itemType;

    public ContentBean getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getItemType() {
        return itemType;
    }

    public static class ContentBean {

        /**
         * Typed as Object, so a reader must check its runtime type before use.
         */
        public Object content;
        private String icon;
        private String style_type;
        private String sub_title;
        private String title;
        private String uri_txt;

        public String getIcon() {
            return icon;
        }

        public String getStyle_type() {
            return style_type;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getUri_txt() {
            return uri_txt;
        }
    }
}
