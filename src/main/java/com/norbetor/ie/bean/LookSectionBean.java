/*
 * Specialises SectionEntity for LookInfoBean. One constructor passes a header flag and header text
 * to the superclass, and the other passes a single LookInfoBean entry.
 */
package com.norbetor.ie.bean;

import cn.norbetor.ie.SectionEntity;

public class LookSectionBean extends SectionEntity<LookBean.LookInfoBean> {

    public LookSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LookSectionBean(LookBean.LookInfoBean t) {
        super(t);
    }
}
