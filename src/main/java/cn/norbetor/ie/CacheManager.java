/*
 * Measures and empties the app's internal and external cache directories through one shared
 * instance; getVersionCode only forwards to ScreenUtils2.
 */
package cn.norbetor.ie;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and wipe of the app's cache folders (internal and external).
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Under 1 MiB the size is in k with a trailing .0 dropped: 1536 bytes gives 1.5k and 2048
        // gives 2k. From 1 MiB up it is in M with one decimal, e.g. 3.0M.
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fk", size / 1024f).replace(".0k", "k");
        return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public int getVersionCode(Context context) {
        return ScreenUtils2.getVersionCode(context);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void deleteContents(File dir) {
        // Returns without deleting when the directory is null, as an unavailable external cache
        // is, or when listing it fails.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // cache directories themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }
}
