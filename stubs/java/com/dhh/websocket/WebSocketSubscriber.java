// Stand-in for RxWebSocket's WebSocketSubscriber (com.dhh.websocket, not served): splits the events into callbacks.
// A subscriber holds one subscription at a time: subscribing it again ends the earlier one, so each event reaches it once.
package com.dhh.websocket;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {
    private Disposable disposable;

    @Override
    public final void onSubscribe(Disposable d) {
        Disposable earlier = disposable;
        disposable = d;
        if (earlier != null) {
            // Ended once the new one is attached (after this call), so the shared connection stays open meanwhile.
            AndroidSchedulers.mainThread().scheduleDirect(earlier::dispose);
        }
    }

    @Override
    public final void onNext(WebSocketInfo info) {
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
