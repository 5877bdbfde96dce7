// Stand-in for the Alipay face check's ZIMCallback (a service that can't be had here): receives the check's outcome.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
