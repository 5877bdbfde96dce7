// Stand-in for RxWebSocket (com.dhh.websocket, not served) on OkHttp's WebSocket: one shared, self-reconnecting connection per url.
package com.dhh.websocket;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class RxWebSocket {
    private static final String TAG = "RxWebSocket";
    private static final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private static volatile Config config = new Config.Builder().build();

    private RxWebSocket() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static Observable<WebSocketInfo> get(String url) {
        synchronized (connections) {
            Connection connection = connections.get(url);
            if (connection == null) {
                connection = new Connection(url);
                connections.put(url, connection);
            }
            // The library starts the returned stream with an open event when the connection is
            // already open; here a subscriber joining late gets no onOpen until a reconnect opens
            // it again.
            return connection.observable.observeOn(AndroidSchedulers.mainThread());
        }
    }

    /** Sends on the open connection of url; does nothing while it is not open. */
    public static void send(String url, String msg) {
        // When no connection is open, the library throws IllegalStateException; this stub drops
        // the message without a word.
        Connection connection = connections.get(url);
        WebSocket webSocket = connection != null ? connection.webSocket : null;
        if (webSocket != null) {
            webSocket.send(msg);
        }
    }

    /** Closes the connection of url for good: no reconnect, subscribers get onClose. */
    public static void close(String url) {
        Connection connection = connections.get(url);
        if (connection != null) {
            connection.closed = true;
            WebSocket webSocket = connection.webSocket;
            if (webSocket != null) {
                webSocket.close(1000, null);
            }
        }
    }

    private static void log(String msg) {
        if (config.showLog) {
            Log.d(TAG, msg);
        }
    }

    private static final class Connection implements ObservableOnSubscribe<WebSocketInfo> {
        final String url;
        final Observable<WebSocketInfo> observable;
        volatile WebSocket webSocket;
        volatile boolean closed;
        private boolean retry;

        Connection(final String url) {
            this.url = url;
            observable = Observable.create(this)
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Observable<Throwable> errors) {
                            return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(Throwable e) {
                                    log("connection failed: " + e);
                                    return closed ? Observable.error(e)
                                            : Observable.timer(config.reconnectInterval, config.reconnectIntervalUnit);
                                }
                            });
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            connections.remove(url, Connection.this);
                        }
                    })
                    .share();
        }

        @Override
        public void subscribe(final ObservableEmitter<WebSocketInfo> emitter) {
            if (closed) {
                emitter.onComplete();
                return;
            }
            if (retry) {
                emitter.onNext(new WebSocketInfo(null, null, false, true));
            }
            retry = true;
            final WebSocket socket = config.client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    log("open " + url);
                    webSocket = ws;
                    emitter.onNext(new WebSocketInfo(ws, null, true, false));
                }

                @Override
                public void onMessage(WebSocket ws, String text) {
                    emitter.onNext(new WebSocketInfo(ws, text, false, false));
                }

                @Override
                public void onClosing(WebSocket ws, int code, String reason) {
                    ws.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket ws, int code, String reason) {
                    end(emitter, new IOException("closed: " + code + " " + reason));
                }

                @Override
                public void onFailure(WebSocket ws, Throwable t, Response response) {
                    end(emitter, t);
                }
            });
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    webSocket = null;
                    socket.close(1000, null);
                }
            });
        }

        private void end(ObservableEmitter<WebSocketInfo> emitter, Throwable t) {
            webSocket = null;
            if (closed) {
                emitter.onComplete();
            } else {
                emitter.tryOnError(t);
            }
        }
    }
}
