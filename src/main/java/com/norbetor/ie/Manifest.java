/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.norbetor.ie;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.norbetor.ie.permission.JPUSH_MESSAGE";
    }
}
