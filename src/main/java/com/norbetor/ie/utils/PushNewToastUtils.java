package com.norbetor.ie.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MessageSocketBean;

import app.chat.FriendChatActivity2;
import de.hdodenhof.circleimageview.CircleImageView;

public class PushNewToastUtils {

    WindowManager windowManager;

    private static PushNewToastUtils instance;
    View view;
    Context mContext;

    /**
     * The first caller's context is kept; later contexts are ignored. The view below is inflated
     * once and reused for every message.
     */
    public static PushNewToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PushNewToastUtils(context);
        }
        return instance;
    }

    public PushNewToastUtils(Context mContext) {
        this.mContext = mContext;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(mContext).inflate(R.layout.view_toast, null);
    }

    //展示界面
    public void showPushMsg(MessageSocketBean messageSocketBean) {
        CircleImageView headImg = view.findViewById(R.id.head_img);
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        ImageLoader.withContext(mContext).load(messageSocketBean.getFromUser().getAvatar()).into(headImg);
        tvNickname.setText(messageSocketBean.getFromUser().getNickname());
        tvMessage.setText(messageSocketBean.getData().getMsg());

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
                Intent intent = new Intent(mContext, FriendChatActivity2.class);
                intent.putExtra("toUid", messageSocketBean.getFromUser().getUid());
                intent.putExtra("to_nickname", messageSocketBean.getFromUser().getNickname());
                // NEW_TASK is needed to start an activity from a context that may not be an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("click_toast", "1");
                mContext.startActivity(intent);
                if (view != null) {
                    // The pending auto-dismiss is cancelled before removing, so the handler does
                    // not try to remove the view a second time.
                    handler.removeMessages(0);
                    windowManager.removeView(view);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
                                    float distanceY) {
                // Positive distances mean a swipe left or up, which dismisses the card early.
                if (distanceX > 0 || distanceY > 0) {
                    if (view != null) {
                        handler.removeMessages(0);
                        windowManager.removeView(view);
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

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The card is 20 dp narrower than the display and 95 dp tall; at density 3 that is 60 px
        // narrower and 285 px tall.
        params.width = windowManager.getDefaultDisplay().getWidth() - DpPxConversion.getInstance().dp2px(mContext, 20);
        params.height = DpPxConversion.getInstance().dp2px(mContext, 95);
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP;
        params.windowAnimations = R.style.MsgDialog_Animation;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        if (view.getParent() != null) {
            handler.removeMessages(0);
            windowManager.removeView(view);
        }
        windowManager.addView(view, params);
        Message message = new Message();
        message.what = 0;
        // Dismisses the card automatically after 2000 ms unless a tap or swipe removes it first.
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * Bound to the looper of the thread that creates the instance, so getInstance must first run
     * on a thread that has a looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (windowManager != null && view != null) {
                    // The catch covers the case where a tap or swipe has already removed the view.
                    try {
                        windowManager.removeView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
