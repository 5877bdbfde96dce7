/*
 * Unpacks a downloaded zip archive into a folder on a background thread, then posts the result on
 * the default EventBus. The constructor derives the archive path and the target folder from the
 * download URL and prepares a BaseBean that carries that URL. doInBackground runs upZipFile, and
 * onPostExecute sets the bean's code from the outcome and posts it. upZipFile resolves each entry
 * through getRealFileName, which uses isInsideDir to refuse paths that leave the target folder. On
 * any failure, open resources go to closeQuietly before it returns false.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.common.sns.bean.BaseBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {
    private final String TAG = "ZipExtractorTask";
    /**
     * Posted to subscribers when extraction ends; its message stays the download URL for the
     * task's whole life.
     */
    private BaseBean baseBean;
    private String dowloadUrl;
    /**
     *  压缩文件
     */
    private String zipFile;
    /**
     * 解压到那个目录下
     */
    private String folderPath;

    /**
     * Both paths come from FileUtil with the same base path and URL, so the archive and its
     * extraction folder stay paired; code "0" is only a starting value that onPostExecute
     * overwrites.
     */
    public ZipExtractorTask(Context context, String baseMainPath, String dowloadUrl) {
        this.dowloadUrl = dowloadUrl;
        this.zipFile = FileUtil.getZipFileByDownloadUrl(baseMainPath,dowloadUrl);
        this.folderPath = FileUtil.getFileFoldByDownloadUrl(baseMainPath,dowloadUrl);
        baseBean = new BaseBean();
        baseBean.setMsg(this.dowloadUrl);
        baseBean.setCode("0");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
       // Runs on the worker thread; AsyncTask hands the returned Boolean to onPostExecute on the
       // main thread.
       return  upZipFile();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The bean holds the download URL; its code is "0" only when upZipFile got every file out.
        baseBean.setCode(aBoolean ? "0" : "1");
        EventBus.getDefault().post(baseBean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    private boolean upZipFile() {
        File z = new File(folderPath);
        ZipFile zipFile = null;
        try {
            // this.zipFile is the path field, which the local ZipFile shadows; if the archive
            // cannot be opened, nothing is extracted and the task reports failure.
            zipFile = new ZipFile(this.zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Entries are handled in archive order; a failure partway returns false at once and leaves
        // files already written in place.
        for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory()) {
                // Directory entry: only make sure the target folder exists
                String dirstr = folderPath;
                LogUtil.info(TAG, "dirstr=" + dirstr);
                dirstr.trim();
                File f = new File(dirstr);
                f.mkdir();
                continue;
            }
            // Copy the bytes of the entry into the target file
            File targetFile = getRealFileName(folderPath, entry.getName());
            // Null means the entry name resolves outside folderPath, e.g. "../x.txt"; the whole
            // extraction then stops with false.
            if (targetFile == null) {
                LogUtil.error(TAG, "entry outside target folder: " + entry.getName());
                closeQuietly(zipFile);
                return false;
            }
            FileOutputStream fos = null;
            try {
                // FileOutputStream creates the file or truncates an existing one, so a rerun over
                // the same folder replaces earlier output.
                fos = new FileOutputStream(targetFile);
            } catch (FileNotFoundException e) {
                LogUtil.error(TAG, e.getMessage());
                closeQuietly(zipFile);
                return false;
            }

            BufferedOutputStream dest;
            dest = new BufferedOutputStream(fos);
            BufferedInputStream is = null;

            try {
                is = new BufferedInputStream(zipFile.getInputStream(entry));
            } catch (IOException e) {
                LogUtil.error(TAG, e.getMessage());
                closeQuietly(zipFile, dest);
                return false;
            }
            int count;
            // Copies in 1024-byte chunks; read returns -1 at the end of the entry, and count can
            // be under 1024 on the last chunk.
            byte data[] = new byte[1024];
            try {
                while ((count = is.read(data, 0, 1024)) != -1) {
                    dest.write(data, 0, count);
                }
            } catch (IOException e) {
                LogUtil.error(TAG, e.getMessage());
                closeQuietly(zipFile, is, dest);
                return false;
            }

            // Close the stream
            try {
                // Closing dest flushes the bytes still in its buffer into the file.
                is.close();
                dest.close();
            } catch (IOException e) {
                LogUtil.error(TAG, e.getMessage());
                closeQuietly(zipFile, is, dest);
                return false;
            }

        }
        try {
            // Reached only after every entry was written; true also requires the archive to close
            // without error.
            zipFile.close();
            return true;
        } catch (IOException e) {
            LogUtil.error(TAG, e.getMessage());
            return false;
        }
    }


    /**
     * Maps an entry name to a file under baseDir and creates its parent folders, or returns null
     * if the parent folder or the final file lies outside baseDir. Example: "a\\b/c.txt" becomes
     * "a/b/c.txt" and splits into [a, b, c.txt], so baseDir/a/b is created and baseDir/a/b/c.txt
     * is returned.
     */
    private File getRealFileName(String baseDir, String absFileName) {
        LogUtil.info(TAG, "baseDir=" + baseDir + "------" + "absFileName=" + absFileName);
        absFileName = absFileName.replace("\\", "/");
        LogUtil.info(TAG, "absFileName=" + absFileName);
        String[] dirs = absFileName.split("/");
        LogUtil.info(TAG, "dirs=" + dirs);
        File ret = new File(baseDir);

        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                ret = new File(ret, dirs[i]);
            }
            // Checked before mkdirs so a name such as "../../x/y" creates no folder outside
            // baseDir.
            if (!isInsideDir(baseDir, ret)) {
                return null;
            }
            if (!ret.exists()) {
                ret.mkdirs();
            }
            absFileName = dirs[dirs.length - 1];
            ret = new File(ret, absFileName);
        } else {
            ret = new File(ret, absFileName);
        }
        // The last segment can itself be "..", so the full file path is checked again.
        if (!isInsideDir(baseDir, ret)) {
            return null;
        }
        return ret;
    }

    /**
     * Closes each non-null stream and then the archive, logging every IOException so one failed
     * close doesn't skip the rest.
     */
    private void closeQuietly(ZipFile zip, Closeable... streams) {
        for (Closeable c : streams) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, e.getMessage());
            }
        }
        try {
            zip.close();
        } catch (IOException e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. Requiring base plus a
     * separator stops a sibling such as "/out2" from passing for base "/out". An IOException
     * counts as outside.
     */
    private boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            LogUtil.error(TAG, e.getMessage());
            return false;
        }
    }
}
