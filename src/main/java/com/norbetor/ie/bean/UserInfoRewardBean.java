/*
 * Holds a user's reward flags: whether first charge applies, and one show flag each for the
 * information, album and signature entries, each wrapped in ShowBean.
 */
package com.norbetor.ie.bean;

public class UserInfoRewardBean {

    private boolean first_charge;
    private ShowBean information;
    private ShowBean myalbum;
    private ShowBean signature;

    public boolean isFirst_charge() {
        return first_charge;
    }

    public ShowBean getInformation() {
        return information;
    }

    public ShowBean getMyalbum() {
        return myalbum;
    }

    public ShowBean getSignature() {
        return signature;
    }

    /**
     * Wraps one is_show flag, which reads false until a value is filled in.
     */
    public static class ShowBean {

        private boolean is_show;

        public boolean getIs_show() {
            return is_show;
        }
    }
}
