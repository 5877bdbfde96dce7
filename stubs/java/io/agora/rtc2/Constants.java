// Stand-in for Agora RTC v4 Constants (io.agora.rtc2, a host service that can't be had here): the values the app passes.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
}
