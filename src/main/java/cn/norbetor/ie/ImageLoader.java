/*
 * Each static factory returns Glide.with for its argument, so request lifecycles follow Glide's
 * rules for a Context, an Activity or a support Fragment. withContext and from are the Context
 * overload under other names.
 */
package cn.norbetor.ie;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads; every factory hands on to Glide.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    /**
     * Glide ties requests made here to the lifecycle of this support-library fragment.
     */
    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager withContext(Context context) {
        return Glide.with(context);
    }

    public static RequestManager from(Context context) {
        return Glide.with(context);
    }
}
