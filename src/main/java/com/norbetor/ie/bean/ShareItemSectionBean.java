/*
 * Adapts ShareitemBean to SectionEntity. One constructor passes a header flag and a header string
 * to the superclass, and the other passes a ShareitemBean.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.SectionEntity;

public class ShareItemSectionBean extends SectionEntity<ShareitemBean> {

    public ShareItemSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ShareItemSectionBean(ShareitemBean t) {
        super(t);
    }
}
