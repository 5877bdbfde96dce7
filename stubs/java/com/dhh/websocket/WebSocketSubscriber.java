// Stand-in for RxWebSocket's WebSocketSubscriber (com.dhh.websocket, not served): splits the events into callbacks.
// A subscriber subscribed from several screens gets each event of the shared connection once.
package com.dhh.websocket;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {
    private Disposable disposable;
    /** The events already handed on; each is dropped from here once no subscription holds it any more. */
    private final Set<WebSocketInfo> seen = Collections.newSetFromMap(new WeakHashMap<WebSocketInfo, Boolean>());

    @Override
    public final void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public final void onNext(WebSocketInfo info) {
        if (!seen.add(info)) {
            return;
        }
        if (info.onOpen) {
            onOpen(info.webSocket);
        } else if (info.onReconnect) {
            onReconnect();
        } else if (info.message != null) {
            onMessage(info.message);
        }
    }

    @Override
    public final void onError(Throwable e) {
        onClose();
    }

    @Override
    public final void onComplete() {
        onClose();
    }

    protected void onOpen(WebSocket webSocket) {
    }

    protected void onMessage(String text) {
    }

    protected void onReconnect() {
    }

    protected void onClose() {
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
