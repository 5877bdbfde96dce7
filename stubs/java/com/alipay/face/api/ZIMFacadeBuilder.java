// Stand-in for the Alipay face check's ZIMFacadeBuilder (a service that can't be had here).
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
