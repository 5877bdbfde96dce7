// Stand-in for the Alipay face check's ZIMResponse (com.alipay.face.api, a service that can't be had here): the check's outcome.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
