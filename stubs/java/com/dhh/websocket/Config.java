// Stand-in for RxWebSocket's Config (com.dhh.websocket, not served): log switch, reconnect interval and the OkHttp client.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Config {
    final boolean showLog;
    final long reconnectInterval;
    final TimeUnit reconnectIntervalUnit;
    /**
     * This is always a default client: unlike the library's Builder, this one has no setClient or
     * SSL options.
     */
    final OkHttpClient client = new OkHttpClient();

    private Config(Builder builder) {
        showLog = builder.showLog;
        reconnectInterval = builder.reconnectInterval;
        reconnectIntervalUnit = builder.reconnectIntervalUnit;
    }

    public static class Builder {
        private boolean showLog;
        private long reconnectInterval = 1;
        private TimeUnit reconnectIntervalUnit = TimeUnit.SECONDS;

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            reconnectInterval = interval;
            reconnectIntervalUnit = unit;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
