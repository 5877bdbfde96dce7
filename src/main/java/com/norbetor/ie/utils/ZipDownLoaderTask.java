/*
 * Downloads a zip archive on a background thread with AsyncTask, then starts a ZipExtractorTask
 * for the same id and URL. The constructor gets the target zip file and extraction folder from
 * FileUtil and prepares a BaseBean with code "0" and the URL as its message. download reuses that
 * bean, and onPostExecute starts extraction only after a fresh download. A null result ends the
 * work with no extraction; it comes from a malformed URL or from a failed or short download.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.common.sns.bean.BaseBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.EventBus;

/**
 * 压缩包下载任务
 */
@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class ZipDownLoaderTask extends AsyncTask<Void, Integer, BaseBean> {

    private final String TAG = "ZipDownLoaderTask";

    private Context context;

    private URL mUrl;
    private File mFile;
    private File foldFile;
    private String id;
    private String downloadUrl;
    /**
     * Message that marks a download as skipped because the archive is already present.
     */
    private static final String ALREADY_EXIST = "alreadyExist";
    private BaseBean baseBean;

    public ZipDownLoaderTask(Context context, String id, String downloadUrl) {
        this.context = context;
        this.id = id;
        this.downloadUrl = downloadUrl;
        try {
            // A malformed URL leaves mUrl null, so download returns null before any network
            // access.
            this.mUrl = new URL(this.downloadUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.mFile = new File(FileUtil.getZipFileByDownloadUrl(id, downloadUrl));
        this.foldFile = new File(FileUtil.getFileFoldByDownloadUrl(id, downloadUrl));
        baseBean = new BaseBean();
        baseBean.setCode("0");
        baseBean.setMsg(downloadUrl);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BaseBean doInBackground(Void... params) {
        return download();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(BaseBean result) {
        super.onPostExecute(result);
        if (null != result && !ALREADY_EXIST.equals(result.getMsg())) {
            //下载完成，并且不是已经存在不需要重新解压过程
            new ZipExtractorTask(context, id, downloadUrl).execute();
        }
    }

    private BaseBean download() {
        if (mUrl == null) {
            return null;
        }
        try {
            URLConnection connection = mUrl.openConnection();
            InputStream input = connection.getInputStream();
            // getContentLength is -1 when the server sends no length, and mFile.length() is 0 when
            // the file is missing. So the skip below needs the folder to exist and the local file
            // size to match, for example 52000 bytes on both sides.
            int length = connection.getContentLength();
            if (foldFile.exists() && length == mFile.length()) {
                //下载文件存在且下载的内容长度和网路链接的内容是一致的，就认定已经下载完成了
                input.close();
                baseBean.setMsg(ALREADY_EXIST);
                // The reuse result goes to EventBus.getDefault().post here. No extraction task
                // follows.
                EventBus.getDefault().post(baseBean);
                return baseBean;
            }
            FileOutputStream output = new FileOutputStream(mFile);
            // copy closes both streams itself and returns the number of bytes it wrote.
            int bytesCopied = copy(input, output);
            // The mismatch is only checked when the server sent a length. The partial
            // file is deleted.
            if (bytesCopied != length && length != -1) {
                LogUtil.error(TAG, "Download incomplete bytesCopied=" + bytesCopied
                        + ", length" + length);
                mFile.delete();
                return null;
            }
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // On success the bean still has code "0" and the download URL as its message.
        return baseBean;
    }

    /**
     * Buffers both streams at 8 KB and counts the bytes written. On a read or write error it
     * prints the trace and returns the count so far, which download then treats as a short
     * transfer when the server gave a length.
     */
    private int copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[1024 * 8];
        BufferedInputStream in = new BufferedInputStream(input, 1024 * 8);
        BufferedOutputStream out = new BufferedOutputStream(output, 1024 * 8);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, 1024 * 8)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
