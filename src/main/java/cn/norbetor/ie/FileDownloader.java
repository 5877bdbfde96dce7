/*
 * Streams a URL into a file through one shared OkHttpClient and reports through DownloadCallback.
 * download builds the request and queues it. The response handler checks the status, creates the
 * parent folders and copies the body in 8 KB chunks with percentage updates. It then reports
 * success, or deletes the file and reports the failure.
 */
package cn.norbetor.ie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into dir/name in the background; callbacks come on the download thread.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public void download(String url, final String dir, final String name, final DownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onDownloadFailed(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                ResponseBody body = response.body();
                try {
                    // A non-2xx status or a missing body takes the same failure path, which
                    // deletes the file.
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Updates are sent only when the length is known, since contentLength
                            // gives -1 otherwise. The product is a long, e.g. 50,000 of 200,000
                            // bytes gives 25. Updates come per chunk, so a percentage can repeat.
                            if (total > 0) callback.onDownloading((int) (done * 100 / total));
                        }
                    } finally {
                        IOUtils.closeQuietly(out);
                    }
                    // Reached only after the output is closed, so the file is complete when the
                    // callback sees it.
                    callback.onDownloadSuccess(file);
                } catch (IOException e) {
                    file.delete();
                    callback.onDownloadFailed(e);
                } finally {
                    // Closing the response also releases the body's input stream.
                    response.close();
                }
            }
        });
    }
}
