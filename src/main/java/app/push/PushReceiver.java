/*
 * Receives push-service broadcasts and branches on the intent action. Registration, rich-push and
 * connection events are only logged, while a tapped notification opens a screen.
 * handleNotificationOpened parses the notification's JSON extra into a PushMessage. It picks the
 * chat screen for "message.send" or the notice screen for "system.msg", and starts it with extras
 * naming the chat partner and whether the app was in front. Both onReceive and
 * handleNotificationOpened catch Exception and print it, so such failures are not thrown out of
 * onReceive.
 */
package app.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.bean.PushMessage;
import com.norbetor.ie.utils.LogUtil;

import java.util.List;

import app.chat.FriendChatActivity2;
import app.chat.NoticeActivity;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can be null for an intent without extras. The bundle reads in the branches
            // would then throw, which the catch below absorbs.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtil.debug("FN", "[FN] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug("FN", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                onMessageReceived(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug("FN", "[MyReceiver] 接收到推送下来的通知, id为： " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                onNotificationReceived(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.debug("FN", "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.debug("FN", "[FN] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing, so a missing value logs as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.warn("FN", "[FN]" + intent.getAction() + " connected state change to " + connected);

            } else {
                LogUtil.debug("FN", "[FN] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    private void onMessageReceived(Context context, Bundle bundle) {
    }

    private void onNotificationReceived(Context context, Bundle bundle) {
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        try {
            final String data = bundle.getString("cn.jpush.android.EXTRA");
            final JsonParser parser = new JsonParser();
            // The anonymous TypeToken subclass carries the full PushMessage type to the parser. If
            // parsing yields null, or any object in the getter chains below is null, the exception
            // is caught and no activity starts.
            PushMessage pushMessage = parser.fromJson(data, new TypeToken<PushMessage>() {
            }.getType());
            String type = pushMessage.getPushData().getType();
            Intent intentNotice = new Intent();
            // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
            // removes activities above an existing instance of the target, so repeated taps do not
            // stack copies.
            intentNotice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            // The extra is added only when no task of this app is found, letting the target screen
            // tell that a push started it.
            if(!isAppInForeground(context)){
                intentNotice.putExtra("isStartByPush", true);
            }

            // A null type makes the String switch throw, and the catch handles it. For any type
            // other than these two, no class is set on the intent before startActivity.
            switch (type) {
                case "message.send":
                    String toUid = pushMessage.getPushData().getData().getFromUser().getUid();
                    String nickName = pushMessage.getPushData().getData().getFromUser().getNickname();
                    pushMessage.getPushData().getData().getFromUser().getLevel();
                    intentNotice.setClass(context, FriendChatActivity2.class);
                    // The sender becomes the chat partner: its uid and nickname are passed as
                    // toUid and to_nickname.
                    intentNotice.putExtra("toUid", toUid);
                    intentNotice.putExtra("to_nickname", nickName);
                    break;
                case "system.msg":
                    intentNotice.setClass(context, NoticeActivity.class);
                    break;
            }
            context.startActivity(intentNotice);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private boolean isAppInForeground(Context context){
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and returns true on the first task whose top and base
        // activities both belong to this package.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : taskList) {
            // Both checks are required, so a task whose top or base activity belongs to another
            // package does not count.
            if (task.topActivity.getPackageName().equals(packageName) && task.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }


}
