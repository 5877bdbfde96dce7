/*
 * Holds one untyped object, read-only; callers must cast it.
 */
package com.common.sns.bean;

public class ChargeObjBean {

    private Object object;

    public Object getObject() {
        return object;
    }
}
