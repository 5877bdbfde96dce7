package com.norbetor.ie.utils;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.LiveCallBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.chat.LiveCallAnswerActivity;
import de.hdodenhof.circleimageview.CircleImageView;

public class PushCallUtils implements EasyPermissions.PermissionCallbacks {
    WindowManager windowManager;
    View view;
    Context mContext;
    private static PushCallUtils instance;
    PermissionUtils permissionUtils;
    String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * The first caller's context is kept for the life of the instance, and later contexts are
     * ignored until Clean() drops it.
     */
    public static PushCallUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PushCallUtils(context);
        }
        return instance;
    }

    public static void Clean() {
        instance = null;
    }

    public PushCallUtils(Context mContext) {
        this.mContext = mContext;
        // The context must be a FragmentActivity, or this cast throws ClassCastException; the
        // permission callbacks also cast it to Activity.
        permissionUtils = new PermissionUtils((FragmentActivity) mContext);
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The card view is inflated once and reused on every show, so showPushMsg must not run
        // again while it is still attached, because addView rejects a view that already has a
        // window.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_call_view, null);
    }

    public boolean isShow;

    private LiveCallBean liveCallBean;

    //展示界面
    @SuppressLint("WrongConstant")
    public void showPushMsg(LiveCallBean liveCallBean) {
        this.liveCallBean = liveCallBean;
        isShow = true;
        String msg = liveCallBean.getData().getNote();
        PreferenceHelper.getInstance().putString("home_call_voice", "0");
        PreferenceHelper.getInstance().putString("call_volume ", "0");
        RelativeLayout view_layout = view.findViewById(R.id.view_layout);
        // On devices that are not full-screen, the card is pushed below the status bar. For
        // example, a 72 px status bar with 10 dp = 30 px at density 3 gives a 102 px top margin
        // and 30 px side margins.
        if (!StatusBarUtil.isAllScreenDevice(mContext)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_layout.getLayoutParams());
            layoutParams.setMargins(DpPxConversion.getInstance().dp2px(mContext, 10), ScreenUtils2.getStatusBarHeight(mContext) + DpPxConversion.getInstance().dp2px(mContext, 10),
                    DpPxConversion.getInstance().dp2px(mContext, 10), 0);
            view_layout.setLayoutParams(layoutParams);
        }
        final GestureDetector videoGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
                                    float distanceY) {
                // GestureDetector reports distance as previous minus current position, so positive
                // values mean the finger moved left or up; either one dismisses the card.
                if (distanceX > 0 || distanceY > 0) {
                    if (view_layout != null) {
                        CallRingtoneUtils.getInstance().playHangUp(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                CallRingtoneUtils.getInstance().stop();
                                CallRingtoneUtils.getInstance().releaseMediaPlayer();
                            }
                        });

                        isShow = false;
                        show = 0;
                        if (animator != null) {
                            animator.cancel();
                        }
                        if (windowManager != null && view != null) {
                            try {
                                windowManager.removeView(view);
                                // removeView throws once the view is detached, and later move
                                // events of the same gesture reach here again; the catch absorbs
                                // that.
                                EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CloseActivityTag.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {

                return false;
            }
        });
        view_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoGestureDetector.onTouchEvent(event);
                // Returning true keeps the whole touch stream coming to this view, even though the
                // detector's onDown returns false.
                return true;
            }
        });

        CircleImageView headImg = view.findViewById(R.id.head_img);
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvTag = view.findViewById(R.id.tv_tag_free);

        TextView tvTAg1 = view.findViewById(R.id.tv_accept_tag1);
        TextView tvTAg2 = view.findViewById(R.id.tv_accept_tag2);
        try {
            ImageLoader.with(ActivityStack.getInstance().getCurrentActivity()).load(liveCallBean.getFromUser().getAvatar())
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(headImg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvNickname.setText(liveCallBean.getFromUser().getNickname());

        ImageView imgAnswer = view.findViewById(R.id.img_answer);
        ImageView imgHangUp = view.findViewById(R.id.img_hang_up);
        tvMessage.setText(msg);
        if (liveCallBean.getData().getNote_tag() == null || TextUtils.isEmpty(liveCallBean.getData().getNote_tag())) {
            tvTag.setVisibility(View.GONE);
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_A2A2A2));
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_FF2E6A));
        }

        List<String> list = liveCallBean.getData().getCall_tags();
        // Both tags show only when there are at least two; a single tag hides both, and tags past
        // the second are ignored.
        if (list == null || list.size() < 2) {
            tvTAg1.setVisibility(View.GONE);
            tvTAg2.setVisibility(View.GONE);
        } else {
            tvTAg1.setText(list.get(0));
            tvTAg2.setText(list.get(1));
        }


        imgAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
            }
        });

        imgHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });

        // Swings the answer button between -22 and 23 degrees, a full swing every 500 ms,
        // repeating until the animator is stopped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(imgAnswer, "rotation", -22, 23, -22);
        animator.setDuration(500);
        //设置动画重复次数
        animator.setRepeatCount(-1);
        //设置动画重复模式
        animator.setRepeatMode(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            // API 26 and later reject TYPE_PHONE for app windows and require
            // TYPE_APPLICATION_OVERLAY; both need the overlay permission that canDrawOverlays
            // checks.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.width = windowManager.getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input stays with the app underneath while the card is shown.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP;
        params.windowAnimations = R.style.MsgDialog_Animation;
        windowManager.addView(view, params);
        // Set only after addView returns, so getWindowState reports 1 only while a shown card has
        // not been stopped.
        show = 1;
    }

    private int show = 0;

    private ObjectAnimator animator;

    public int getWindowState() {
        return show;
    }

    public void stopWindow() {
        isShow = false;
        show = 0;
        if (animator != null) {
            animator.cancel();
        }
        CallRingtoneUtils.getInstance().stop();
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        if (windowManager != null && view != null) {
            try {
                // The attachment check and catch let this run after the card is already gone, and
                // the close event is still posted in that case.
                if (view.isAttachedToWindow()) {
                    windowManager.removeView(view);
                }
                EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CloseActivityTag.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PermissionUtils.PermissionCallBack callBack = new PermissionUtils.PermissionCallBack() {
        @Override
        public void success() {
            if (liveCallBean != null) {
                if (liveCallBean.getLiveCall().equals("home.call")) {
                    agreeFreeCall();
                } else if (liveCallBean.getLiveCall().equals("live.call")) {
                    agreeCall();
                } else {
                    Toast.makeText(mContext, "对方已取消", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail() {

        }
    };

    //同意
    public void answer() {
        // Room type "0" needs camera and microphone, other room types only audio, both through
        // permissionUtils so that callBack gets the result. liveCallBean is read here, so
        // showPushMsg must have run first.
        if (String.valueOf(0).equals(liveCallBean.getData().getRoomType())) {
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                if (liveCallBean != null) {
                    // This dispatch is repeated in callBack.success and onPermissionsGranted; all
                    // three must stay in step. Any value other than the two call kinds shows the
                    // cancelled toast.
                    if (liveCallBean.getLiveCall().equals("home.call")) {
                        agreeFreeCall();
                    } else if (liveCallBean.getLiveCall().equals("live.call")) {
                        agreeCall();
                    } else {
                        Toast.makeText(mContext, "对方已取消", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // No activity forwards its permission results here, so the request goes through
                // permissionUtils, whose callBack accepts the call.
                permissionUtils.applyVideoPermission(callBack);
            }
        } else {
            permissionUtils.applyAudioPermission(callBack);
        }


    }

    private void agreeCall() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("call_id", liveCallBean.getData().getCallId());
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onFail(Object fail) {
                ToastUtils.showToast(mContext, "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object success) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) success, BaseBean.class);

                // Code "0" means accepted; any other code shows the server's message and leaves
                // the card up.
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                    stopWindow();
                } else {
                    ToastUtils.showToast(mContext, baseBean.getMsg());
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", paramsMap, "api/Room.Live/agree");
    }

    //拒接
    public void refuse() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("call_id", liveCallBean.getData().getCallId());

        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onFail(Object fail) {
                // Success and failure both close the card, but only after the hang-up sound
                // finishes; the server's answer is not checked.
                CallRingtoneUtils.getInstance().playHangUp(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopWindow();
                    }
                });
            }

            @Override
            public void onSuccess(Object success) {
                CallRingtoneUtils.getInstance().playHangUp(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopWindow();
                    }
                });
            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", paramsMap, "api/Room.Live/refuse");
    }

    private void agreeFreeCall() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("call_id", liveCallBean.getData().getCallId());
        HttpCallback2 httpCallback = new HttpCallback2() {
            @Override
            public void onFail(Object fail) {
                ToastUtils.showToast(mContext, "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object success) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) success, BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    isOneHourOut(liveCallBean.getFromUser().getUid());
                    EventBus.getDefault().post("close_activity");
                    // Only codes "0", "1026" and "1027" are stored under this key; any other code
                    // leaves the earlier stored value in place.
                    PreferenceHelper.getInstance().saveString("find_call_ond_day_code", baseBean.getCode());
                    stopWindow();
                } else if ("1026".equals(baseBean.getCode()) || "1027".equals(baseBean.getCode())) {
                    PreferenceHelper.getInstance().saveString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(mContext, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(mContext, baseBean.getMsg());
                }
            }
        };
        HttpClient2.getInstance().request(httpCallback, "post", paramsMap, "api/Room.Live/homeAgree");
    }

    /**
     * Receives the caller's uid from agreeFreeCall, not the call id the parameter name suggests.
     */
    public void isOneHourOut(String callId) {
        // Both lists start empty on every call, so each putList below stores only what this call
        // added and replaces the earlier stored list.
        List<Long> mList = new ArrayList();
        List<String> mId = new ArrayList();
        long currentDate = System.currentTimeMillis();
        long currentTime = currentDate - 0;//当前时间相差
        // 24 * 60 * 60 * 1000 is 86,400,000 ms (one day) and 60 * 60 * 1000 is 3,600,000 ms (one
        // hour); both fit in an int before the comparison widens them to long.
        if (currentTime >= 24 * 60 * 60 * 1000) {
            mId.clear();
            mId.add(callId);
            PreferenceHelper.getInstance().putList("call_id_list", mId);
        } else {
            if (!mId.contains(callId)) {
                mId.add(callId);
                PreferenceHelper.getInstance().putList("call_id_list", mId);
            }
        }

        if (currentTime >= 60 * 60 * 1000) {
            mList.clear();
            mList.add(currentDate);
            PreferenceHelper.getInstance().putList("call_time_list", mList);
        } else {
            if (mList.size() < 5) {
                mList.add(currentDate);
                PreferenceHelper.getInstance().putList("call_time_list", mList);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        if (i == 0) {
            if (liveCallBean != null) {
                if (liveCallBean.getLiveCall().equals("home.call")) {
                    agreeFreeCall();
                } else if (liveCallBean.getLiveCall().equals("live.call")) {
                    agreeCall();
                } else {
                    Toast.makeText(mContext, "对方已取消", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The parameter perms hides the field of the same name, so this lists only the denied
        // permissions.
        StringBuffer sb = new StringBuffer();
        for (String str : perms) {
            sb.append(str);
            sb.append("\n");
        }
        // 去掉末尾的换行符
        sb.replace(sb.length() - 1, sb.length(), "");
        if (requestCode == 0) {
            Toast.makeText(mContext, "已拒绝CAMERA和RECORD_AUDIO权限" + perms.get(0), Toast.LENGTH_SHORT).show();
        }
        //用户选择了拒绝并且勾选了不再询问
        if (EasyPermissions.somePermissionPermanentlyDenied((Activity) mContext, perms)) {
            Toast.makeText(mContext, "已拒绝权限" + sb + "并不再询问", Toast.LENGTH_SHORT).show();
            new AppSettingsDialog.Builder((Activity) mContext).setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("好")
                    .setNegativeButton("不行")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to this object as the receiver; EasyPermissions calls back only receivers that
        // implement PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 检测系统是否可显示悬浮窗口，部分系统版本还需通过添加一个测试视图来判断
     */
    public static boolean canDrawOverlays(Context context) {
        // Before API 23 overlay permission is granted at install. From 27 the settings flag is
        // trusted. On 23 to 26 a false flag is checked again by adding and removing a 0×0
        // untouchable test view, and success counts as permitted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 27) {
            return Settings.canDrawOverlays(context);
        }
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        try {
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) {
                return false; // getSystemService might return null
            }
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
