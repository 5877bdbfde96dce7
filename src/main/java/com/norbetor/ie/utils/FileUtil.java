/*
 * Builds paths under the app's files directory in gift/<id>; the zip path and the extraction
 * folder share one base name taken from the URL's last segment.
 */
package com.norbetor.ie.utils;

import swb.ig.AppContext;

import java.io.File;

/**
 * Where a downloaded gift animation lives: its zip and the folder it is extracted to, one per id.
 */
public class FileUtil {

    private static String giftDir(String id) {
        return new File(AppContext.getContext().getFilesDir(), "gift" + File.separator + id).getPath();
    }

    private static String fileName(String downloadUrl) {
        // For "a/b/fire.zip?v=2" the segment is "fire.zip?v=2", then "fire.zip", then "fire"; a
        // URL without '/' is used whole.
        String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        name = query >= 0 ? name.substring(0, query) : name;
        return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }

    public static String getZipFileByDownloadUrl(String id, String downloadUrl) {
        return giftDir(id) + File.separator + fileName(downloadUrl) + ".zip";
    }

    public static String getFileFoldByDownloadUrl(String id, String downloadUrl) {
        return giftDir(id) + File.separator + fileName(downloadUrl);
    }
}
