/*
 * A process-wide singleton that holds a chat bean list and a string-to-integer map that callers
 * read or replace. It also offers three overloads that load a URL into an ImageView,
 * center-cropped, through ImageLoader once the host is usable, and a static helper that writes a
 * bitmap to a new JPEG file and returns its path.
 */
package com.norbetor.ie.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.bean.MyCustomeChatBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * 类描述:glide图片加载
 */

public class GlideUtils {

    private List<MyCustomeChatBean> list = new ArrayList<>();
    /**
     * Starts as a LinkedHashMap, keeping insertion order, but the setter accepts any HashMap.
     */
    private HashMap<String, Integer> linkedImageHashMap = new LinkedHashMap<>();

    public HashMap<String, Integer> getUrlLinkedHashMap() {
        return linkedImageHashMap;
    }

    /**
     * The instance is created on the first getInstance call, guarded by class initialization.
     */
    private static class GlideLoadUtilsHolder{
        private static final GlideUtils instance = new GlideUtils();
    }

    public static GlideUtils getInstance(){
        return GlideLoadUtilsHolder.instance;
    }

    public void setUrlImageLinkedHashMap(HashMap<String, Integer> linkedHashMap) {
        // Empties the old map before swapping, so any caller holding it sees it empty. Passing the
        // map already held leaves it empty.
        linkedImageHashMap.clear();
        linkedImageHashMap = linkedHashMap;
    }

    public List<MyCustomeChatBean> getList() {
        return list;
    }

    public void setList(List<MyCustomeChatBean> list) {
        // Same rule as the map setter: the old list is emptied first, so passing the current list
        // empties it.
        this.list.clear();
        this.list = list;
    }

    public void glideLoad(Context context, String url, ImageView imageView ) {
        // Only checks for null. Other states of the context are not checked.
        if (context != null) {
            ImageLoader.withContext(context).load(url).centerCrop().into(imageView);
        } else {
            LogUtil.debug("GlideUtils", " Picture loading failed,context is null");
        }
    }

    public void glideLoad(Activity activity, String url, ImageView imageView,int failId ) {
        // A null activity throws here. failId is shown as the placeholder while loading.
        if (!activity.isDestroyed()) {
            ImageLoader.with(activity).load(url).placeholder(failId).centerCrop().into(imageView);
        } else {
            LogUtil.debug("GlideUtils", " Picture loading failed,context is null");
        }
    }

    public void glideLoad(Fragment fragment, String url, ImageView imageView ,int failId) {
        // Skips loading when the fragment is missing or not attached to an activity.
        if (fragment != null && fragment.getActivity() != null) {
            ImageLoader.with(fragment).load(url).placeholder(failId).centerCrop().into(imageView);
        } else {
            LogUtil.debug("GlideUtils", " Picture loading failed,context is null");
        }
    }

    public static String getBitmapUrl(Context context,Bitmap bitmap) {
        String dirname;
        // Uses a fixed external path when storage is mounted, and otherwise the app's private
        // files folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirname = "/sdcard/dskgxt/pic/";
        } else {
            dirname = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/dskgxt/pic/";
        }
        // A random UUID gives each call a new file.
        File file = new File(dirname + UUID.randomUUID().toString() + ".jpg");
        try {
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Writes at quality 100. JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException yields null instead of a path.
            return null;
        }
        return file.getAbsolutePath();
    }

}
