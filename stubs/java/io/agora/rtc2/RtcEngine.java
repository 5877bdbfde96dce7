// Stand-in for Agora RTC v4 RtcEngine (camera, network and Agora's servers can't be had here): accepts every call, reports a joined channel to the handler on the main thread, and the other users of the channel as they join (userJoined, told by the stand-in server in place of Agora's); no media flows. It keeps the last beauty options it was given.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine instance;
    private static final Map<String, Set<Integer>> channels = new ConcurrentHashMap<>();
    private static BeautyOptions beauty;
    private String channel;
    private int localUid;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int connectionState = Constants.CONNECTION_STATE_DISCONNECTED;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance != null) instance.main.removeCallbacksAndMessages(null);
        instance = new RtcEngine(handler);
        return instance;
    }

    public static RtcEngine create(RtcEngineConfig config) throws Exception {
        return create(config.mContext, config.mAppId, config.mEventHandler);
    }

    public static synchronized void destroy() {
        if (instance != null) instance.main.removeCallbacksAndMessages(null);
        instance = null;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        connectionState = Constants.CONNECTION_STATE_CONNECTING;
        channel = channelName;
        localUid = uid;
        main.post(() -> {
            connectionState = Constants.CONNECTION_STATE_CONNECTED;
            if (handler != null) handler.onJoinChannelSuccess(channelName, uid, 0);
            Set<Integer> others = channels.get(channelName);
            if (others != null) {
                for (int other : others) {
                    if (other != uid && handler != null) handler.onUserJoined(other, 0);
                }
            }
        });
        return 0;
    }

    /** Another user joined the channel: the engine in that channel hears of it, as Agora's server would tell it. */
    public static synchronized void userJoined(final String channelName, final int uid) {
        channels.computeIfAbsent(channelName, k -> ConcurrentHashMap.newKeySet()).add(uid);
        final RtcEngine engine = instance;
        if (engine != null && channelName.equals(engine.channel) && uid != engine.localUid
                && engine.connectionState != Constants.CONNECTION_STATE_DISCONNECTED) {
            engine.main.post(() -> {
                if (engine.handler != null) engine.handler.onUserJoined(uid, 0);
            });
        }
    }

    /** The beauty options last handed to an engine, or null. */
    public static BeautyOptions lastBeautyOptions() {
        return beauty;
    }

    public int leaveChannel() {
        main.removeCallbacksAndMessages(null);
        channel = null;
        connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
        return 0;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beauty = enabled ? options : null;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }
}
