/*
 * Shows a live camera preview with a beauty filter on it, plus a dialog for adjusting the effect,
 * and closes the page when that dialog is dismissed. onCreate runs three steps in order: it reads
 * three saved levels from preferences, shows the dialog, then creates the RTC engine and applies
 * those levels to the preview. Slider changes in the dialog go straight to the engine as new
 * BeautyOptions, and the new values are not written back to preferences. onDestroy removes the
 * dialog's finish listener, dismisses it, then stops the preview, leaves the channel and destroys
 * the engine.
 */
package app.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.LogUtil;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import app.dialog.BeautyDialog;

public class BeautySettingsActivity extends BaseActivity {

    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;


    private int videoProfile = 1;//视频设置分辨率属性
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int localRenderMode = 0;
    private int remoteRenderMode = 0;
    private int cameraIndex = 0;
    private float smoothFactor = 1.0f;
    private float contrastFactor = 1.0f;
    private float whitenFactor = 0.0f;
    private float sharpenFactor = 0.0f;
    private int beautyMode = 3;
    private float filterIntensity = 0.0f;//滤镜强度
    private boolean enableBeauty = true;//是否超棒美颜
    private boolean enableVideo = true;//是否开启视频功能
    private boolean mirrorLocal = false;// 镜像设置
    private int cameraRotation = 270;
    /**
     * Starting values for the three levels that reach the engine; loadBeautyLevels overwrites them
     * with the same numbers as fallback defaults, so nothing changes when no preference has been
     * saved yet.
     */
    private float colorLevel = 0.5f;
    private float blurLevel = 0.5f;
    private float redLevel = 0.1f;



    /**
     * Set only by startRtcEngine; the dialog listener and onDestroy both use it without a null
     * check.
     */
    private RtcEngine rtcEngine;

    private BeautyDialog beautyDialog;

    private volatile boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before startRtcEngine, because that method reads colorLevel, blurLevel and
        // redLevel for the first BeautyOptions.
        loadBeautyLevels();
        // The engine is created later in this same onCreate call, before any dialog input can be
        // delivered, so the beauty listener never sees rtcEngine as null.
        showBeautyDialog();
        startRtcEngine();
    }

    private void loadBeautyLevels() {
        redLevel = PreferenceHelper.getInstance().getFloat("red_level",0.1f);
        blurLevel = PreferenceHelper.getInstance().getFloat("blur_level",0.5f);
        colorLevel = PreferenceHelper.getInstance().getFloat("color_level",0.5f);
    }

    @Override
    public void onResume() {
        LogUtil.error("IL", "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.error("IL", "onPause");
    }

    @Override
    public void onDestroy() {
        // The dismiss listener is cleared first; otherwise dismissing here would call finish() on
        // an activity that is already being destroyed.
        if (beautyDialog != null && beautyDialog.isShowing()) {
            beautyDialog.setOnDismissListener(null);
            beautyDialog.dismiss();
        }
        super.onDestroy();
        isDestroyed = true;
        // These calls assume startRtcEngine succeeded; a failed create throws from onCreate, so a
        // live activity always has an engine.
        rtcEngine.stopPreview();
        rtcEngine.leaveChannel();
        // Static call that releases the engine instance; rtcEngine must not be used after this
        // line.
        RtcEngine.destroy();
    }

    @Override
    public int initContentView() {
        return R.layout.beauty_set_v2_activity;
    }


    /**
     * Registered with the engine through RtcEngineConfig in startRtcEngine; runOnUiThread keeps
     * any view work on the UI thread.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(final int uid, final int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    /**
     * Builds the engine from the app id resource and rtcEventHandler, enables video, starts the
     * preview, applies the saved beauty levels and attaches a local SurfaceView inside
     * localWindowLayout.
     */
    private void startRtcEngine() {
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = getBaseContext();
            config.mAppId = getResources().getString(R.string.agora_app_id);
            config.mEventHandler = rtcEventHandler;
            rtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            // Any creation failure becomes an unchecked exception without the original cause, so
            // the activity crashes during onCreate.
            throw new RuntimeException("Check the error.");
        }

        // Video has to be enabled before startPreview, or there is no camera stream to preview.
        rtcEngine.enableVideo();
        rtcEngine.startPreview();

        // The int status returned by setBeautyEffectOptions is only logged, not checked.
        Log.e("fwj", "美颜设置页启动：" +
                rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, colorLevel, blurLevel, redLevel, 0.3f)));

        // The SurfaceView is added to the bound layout before it is handed to setupLocalVideo, so
        // the preview appears inside local_video_layout.
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
    }

    /**
     * Builds the dialog only once, so repeated calls just show it again. Slider values are mapped
     * into BeautyOptions by position: smooth in the second slot, blur in the third, face in the
     * fourth; the first and last slots stay fixed at 1 and 0.3.
     */
    private void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);

            beautyDialog.setPanelBackground(R.color.beauty_set_bg);
            beautyDialog.showCloseButton();
            beautyDialog.setBeautyListener((blur, smooth, face) -> {
                Log.e("fwj", "blur:" + blur + "," + smooth + "," + face);
                rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, smooth, blur, face, 0.3f));
            });
            // Closing the dialog, for example with its close button, also ends the page.
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            // Stops a tap outside the panel from dismissing it, which would otherwise finish the
            // activity.
            beautyDialog.setCanceledOnTouchOutside(false);
        }
        beautyDialog.show();
    }
}
