/*
 * Shows an incoming chat message as a custom Toast that can be touched and dismissed early, by
 * reaching into the Toast's internal window object through reflection. `init` stores the Context,
 * then each `createToast` call inflates the avatar, nickname and message view and builds a new
 * Toast. It widens the Toast's window parameters and caches the internal show and hide methods in
 * `mTN`, `mShow` and `mHide`. When both methods were found, the handler's SHOW message queues a
 * HIDE after `durationTime` and shows the view; otherwise the ordinary `Toast.show` is used. A tap
 * opens the chat with the sender and a scroll up or left hides it, so each new call replaces the
 * state the previous one left behind.
 */
package com.norbetor.ie.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MessageSocketBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.chat.FriendChatActivity2;
import de.hdodenhof.circleimageview.CircleImageView;

public class PushToastUtils {

    private Toast mToast;
    private static PushToastUtils mInstance;
    private Context mContext;
    private Method mShow;
    private Method mHide;
    private Object mTN;
    private Field mViewFeild;
    /**
     * Message codes for the handler: SHOW displays the view and schedules its removal, HIDE
     * removes it.
     */
    private final int SHOW = 1;
    private final int HIDE = 0;
    /**
     * Time in milliseconds between SHOW and the automatic HIDE; 3000 keeps the message up for
     * about three seconds.
     */
    private long durationTime = 3000;

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that constructs this
     * object, so SHOW and HIDE always run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW:
                    // The HIDE is queued before showing, so the removal is scheduled
                    // `durationTime` ahead even though `show` swallows its own exceptions.
                    handler.sendEmptyMessageDelayed(HIDE, durationTime);
                    show();
                    break;
                case HIDE:
                    hide();
                    break;
            }
        }
    };

    /**
     * Created lazily on first call; every later caller shares this instance and with it the stored
     * Context, handler and current Toast.
     */
    public static PushToastUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PushToastUtils();
        }
        return mInstance;
    }

    public PushToastUtils() {

    }

    /**
     * Must be called before `createToast`, which returns without showing anything while `mContext`
     * is null.
     */
    public void init(Context context) {
        mContext = context;
    }

    public void createToast(final MessageSocketBean messageSocketBean){
        if (mContext == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.view_toast, null);
        CircleImageView head_img = view.findViewById(R.id.head_img);
        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        TextView tv_message = view.findViewById(R.id.tv_message);

        // `getFromUser` and `getData` must both be non-null here and again in the tap handler.
        ImageLoader.with(mContext).load(messageSocketBean.getFromUser().getAvatar()).into(head_img);
        tv_nickname.setText(messageSocketBean.getFromUser().getNickname());
        tv_message.setText(messageSocketBean.getData().getMsg());

        mToast = new Toast(mContext);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_LONG);
        // Pins the view to the top of the screen with a vertical offset of -30 pixels.
        mToast.setGravity(Gravity.TOP, 0, -30);
        // Both reflective steps need the Toast just created, and they must run before it is shown
        // so the window parameters and cached methods apply to this Toast.
        reflectEnableClick();
        reflectToast();
        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // FLAG_ACTIVITY_NEW_TASK lets the chat screen start even when `mContext` is not an
                // Activity; the sender's uid and nickname select the conversation.
                Intent intent = new Intent(mContext, FriendChatActivity2.class);
                intent.putExtra("toUid", messageSocketBean.getFromUser().getUid());
                intent.putExtra("to_nickname", messageSocketBean.getFromUser().getNickname());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Marks the chat screen as opened from this notification.
                intent.putExtra("click_toast", "1");
                mContext.startActivity(intent);
                // Hides at once; the delayed HIDE already queued by SHOW still arrives later.
                handler.sendEmptyMessage(HIDE);
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.e("TAG", "distanceX=" + distanceX + ",distanceY=" + distanceY);
                // The distances are the previous touch point minus the current one, so a positive
                // value means the finger moved left or up, and only those directions dismiss the
                // view.
                if (distanceX > 0 || distanceY > 0) {
                    if (view != null) {
                        handler.sendEmptyMessage(HIDE);
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // Falls back to the platform Toast when either internal method could not be found; the tap
        // and scroll handling below still gets attached to the view.
        if ((mShow == null) || (mHide == null)) {
            mToast.show();
        } else {
            handler.sendEmptyMessage(SHOW);
        }

        // Returning true consumes every event, so the detector sees the full down, move and up
        // sequence it needs to recognise taps and scrolls.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Reads the Toast's internal `mTN` and its window `mParams`, then sets a slide animation, full
     * width and content height. Assigning `flags` replaces the whole set with only these two
     * flags, and with no not-touchable flag left the window receives touches. Any reflective
     * failure is printed and the Toast keeps its defaults.
     */
    private void reflectEnableClick() {
        try {
            Object mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.MsgDialog_Animation;
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `getDeclaredField` only looks at fields declared on the object's exact runtime class, not
     * its superclasses, and throws `NoSuchFieldException` when the field is absent, which the
     * caller catches.
     */
    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    /**
     * Caches the internal `mTN` object, its no-argument show and hide methods and its `mNextView`
     * field. If a lookup throws, the fields after it keep their earlier values, which are null on
     * the first call.
     */
    public void reflectToast() {
        try {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Field mTN1 = mToast.getClass().getDeclaredField("mTN");
            mTN1.setAccessible(true);
            mTN = mTN1.get(mToast);
            mShow = mTN.getClass().getDeclaredMethod("show");
            mHide = mTN.getClass().getDeclaredMethod("hide");
            mViewFeild = mTN.getClass().getDeclaredField("mNextView");
            mViewFeild.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * On SDK levels above 14 the Toast's view is first copied into `mNextView`, because the
     * internal show displays whatever that field holds. Every exception is printed and ignored.
     */
    public void show() {
        try {
            if (Build.VERSION.SDK_INT > 14) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                Field mNextView = mTN.getClass().getDeclaredField("mNextView");
                mNextView.setAccessible(true);
                View view = mToast.getView();
                mNextView.set(mTN, view);
                Method method = mTN.getClass().getDeclaredMethod("show");
                method.invoke(mTN);
            }
            mShow.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null `mTN` or `mHide` surfaces as the NullPointerException caught below, so a HIDE sent
     * before reflection succeeded does nothing.
     */
    private void hide() {
        try {
            mHide.invoke(mTN);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
