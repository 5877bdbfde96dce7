/*
 * Shows short messages to the user in two forms: centered text toasts, and a toast at the top of
 * the screen built from a chat message that opens the chat screen when tapped. showToast and
 * showShortToast each keep their own cached Toast, in toast and mToast. A new message replaces the
 * text of the toast already on screen instead of stacking another one. showToast also tracks the
 * last text and the call times in oldMsg, oneTime and twoTime. showDialogMessage builds a fresh
 * Toast on every call.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MessageSocketBean;

import swb.ig.AppContext;
import app.chat.FriendChatActivity2;
import de.hdodenhof.circleimageview.CircleImageView;

public class ToastUtils {
    /**
     * Created by the first showToast call that has non-empty text and a non-null context, then
     * reused. It is built from the application context, so the static field is not tied to the
     * caller's Activity.
     */
    protected static Toast toast=null;
    private static String oldMsg;
    private static long oneTime=0;
    private static long twoTime=0;

    public static Toast mToast;
    private static Toast mTrantToast;

    /**
     * Shows a centered toast, reusing the same toast instance for every call.
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        // Empty or null text, or a null context, skips all display work; only the final oneTime
        // assignment still runs.
        if (!TextUtils.isEmpty(text) && context != null) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                oneTime=System.currentTimeMillis();
            } else {
                twoTime=System.currentTimeMillis();
                // oldMsg is set only in the changed-text branch. The first call with "A" creates
                // the toast, the second "A" goes through setText once, and only from the third "A"
                // on does this time check apply.
                if (text.equals(oldMsg)) {
                    // A repeat is shown again only when twoTime is later than oneTime, which the
                    // end of every call sets to that call's twoTime.
                    if (twoTime - oneTime > 0) {
                        toast.show();
                    }
                } else {
                    oldMsg = text;
                    toast.setText(text);
                    toast.show();
                }
            }
        }
        oneTime=twoTime;
    }

    public static void showToast(Context context, int res) {
        // Resolves the string resource, then applies the same reuse and repeat rules as the text
        // overload.
        showToast(context, context.getString(res));
    }

    /**
     * Shows a short toast, reusing the same toast instance.
     *
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }


    public static void showDialogMessage(final Context context, MessageSocketBean messageSocketBean) {
        final LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_toast, null);

        RelativeLayout mLayout = (RelativeLayout) layout.findViewById(R.id.view_layout);
        CircleImageView avatarFrameView = (CircleImageView) layout.findViewById(R.id.head_img);

        TextView userNameTv = (TextView) layout.findViewById(R.id.tv_nickname);
        TextView msgTv = (TextView) layout.findViewById(R.id.tv_message);
        // Fills the view from the message: the sender's avatar and nickname come from getFromUser,
        // and the text comes from getData.
        ImageLoader.with(context).load(messageSocketBean.getFromUser().getAvatar()).into(avatarFrameView);
        userNameTv.setText(messageSocketBean.getFromUser().getNickname());

        msgTv.setText(messageSocketBean.getData().getMsg());

        // Tapping the layout starts FriendChatActivity2 from the passed context, with the sender's
        // uid and nickname in the toUid and to_nickname extras.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("onClick()", "\u6253\u5f00");
                Intent intent = new Intent(context, FriendChatActivity2.class);
                intent.putExtra("toUid", messageSocketBean.getFromUser().getUid());
                intent.putExtra("to_nickname", messageSocketBean.getFromUser().getNickname());
                context.startActivity(intent);
            }
        });



        // A new Toast is built each time, so these message toasts never replace one another or the
        // cached text toasts; each shows at the top for the long duration.
        Toast toast=new Toast(AppContext.getContext());
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
