/*
 * Wraps a context to create two notification channels and build notifications for them. The
 * constructor must run first, because both builders name channels that it registers. The first
 * channel uses default importance with private lock-screen content, and its notifications open
 * MainActivity when tapped. The second uses high importance with public lock-screen content and
 * has no tap action. notify() posts a built notification through a NotificationManager that is
 * fetched lazily.
 */
package com.norbetor.ie.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.norbetor.ie.R;

import swb.ig.AppContext;
import app.chat.MainActivity;

public class NotificationHelper extends ContextWrapper{

    public static final String PRIMARY_CHANNEL = "default";
    public static final String SECONDARY_CHANNEL = "second";

    private NotificationManager manager;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationHelper(Context context) {
        super(context);
        //android版本大于等于8.0才能有效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel =
                        new NotificationChannel(PRIMARY_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getManager().createNotificationChannel(notificationChannel);

                NotificationChannel notificationChannel2 =
                        new NotificationChannel(SECONDARY_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel2.setLightColor(Color.BLUE);
                notificationChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getManager().createNotificationChannel(notificationChannel2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification1(String title, String message){
        return new Notification.Builder(getApplicationContext(),PRIMARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(getIntent())
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call returns the same PendingIntent with
     * its extras updated, not a new one.
     */
    private PendingIntent getIntent(){
        Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
        intent.putExtra("message", 1101);
        return PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification2(String title, String message){
        return new Notification.Builder(getApplicationContext(),SECONDARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);
    }

    /**
     * Posting with an id that is already shown replaces that notification.
     */
    public void notify(int id, Notification.Builder builder){
        getManager().notify(id, builder.build());
    }

    /**
     * Fetched once and cached, so the constructor's channel setup and notify() share one manager.
     */
    private NotificationManager getManager(){
        if (manager == null){
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private int getSmallIcon(){
        return R.mipmap.logo;
    }
}
