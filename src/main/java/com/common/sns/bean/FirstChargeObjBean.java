/*
 * Wraps a ChargeObjBean plus a second untyped object and a type String, all read-only and null
 * until populated.
 */
package com.common.sns.bean;

public class FirstChargeObjBean {

    private ChargeObjBean chargeObjBean;
    private Object object;
    private String type;

    public ChargeObjBean getChargeObjBean() {
        return chargeObjBean;
    }

    public Object getObject() {
        return object;
    }

    public String getType() {
        return type;
    }
}
