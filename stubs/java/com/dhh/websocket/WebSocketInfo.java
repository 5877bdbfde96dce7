// Stand-in for RxWebSocket's WebSocketInfo (com.dhh.websocket, not served): one event of a connection.
package com.dhh.websocket;

import okhttp3.WebSocket;

public class WebSocketInfo {
    final WebSocket webSocket;
    final String message;
    final boolean onOpen;
    final boolean onReconnect;

    WebSocketInfo(WebSocket webSocket, String message, boolean onOpen, boolean onReconnect) {
        this.webSocket = webSocket;
        this.message = message;
        this.onOpen = onOpen;
        this.onReconnect = onReconnect;
    }
}
