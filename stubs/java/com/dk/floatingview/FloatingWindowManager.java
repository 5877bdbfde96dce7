// Stand-in for FloatingWindowManager (com.dk.floatingview, not served): a small window over other apps that brings the app back when tapped.
package com.dk.floatingview;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatingWindowManager {
    private static final FloatingWindowManager INSTANCE = new FloatingWindowManager();
    private ImageView window;

    public static FloatingWindowManager getInstance() {
        return INSTANCE;
    }

    private static Context appContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void show() {
        if (window != null) {
            window.setVisibility(View.VISIBLE);
            return;
        }
        final Context context = appContext();
        if (context == null || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context))) return;
        window = new ImageView(context);
        window.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        window.setOnClickListener(v -> {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
        });
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(window, lp);
    }

    public void hide() {
        if (window != null) window.setVisibility(View.GONE);
    }

    public void dismiss() {
        if (window == null) return;
        ((WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        window = null;
    }

    public void remove() {
        dismiss();
    }
}
