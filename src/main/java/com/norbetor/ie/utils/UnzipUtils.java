/*
 * Moves files onto local storage: it extracts zip archives into a folder, copies a bundled asset
 * into the app cache, and downloads a URL into a folder. unzipFile checks that the archive exists,
 * creates the target folder and streams the archive into unzipWithStream. That method drops the
 * first path segment of each entry, skips entries that resolve outside the target, and writes the
 * rest through writeFile. downloadFile runs asynchronously through OkHttp, while downloadFile2
 * blocks the calling thread. Both save under the URL's last path segment and report the absolute
 * path through OnDownLoadFinishListener only after the write succeeds.
 */
package com.norbetor.ie.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP extraction and file download helpers.
 */
public class UnzipUtils {


    /**
     * Extracts a zip file into a folder.
     *
     * @param zipFileString path of the zip file
     * @param outPathString output folder
     * @throws IOException
     */
    public static void unzipFile(String zipFileString, String outPathString) throws IOException {
        // Every failure leaves as an IOException that wraps the cause, including the existence
        // check below and unchecked errors from unzipWithStream.
        try {
            if (!new File(zipFileString).exists()) {
                throw new IOException("\u8981\u89e3\u538b\u7684\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728");
            }
            File unzipPath = new File(outPathString);
            if (!unzipPath.exists()) {
                unzipPath.mkdirs();
            }
            // try-with-resources closes the file stream once extraction returns or throws.
            try (InputStream inputStream = new FileInputStream(zipFileString)) {
                unzipWithStream(inputStream, outPathString);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Extracts a zip stream into a folder.
     *
     * @param inputStream  zip stream
     * @param outPathSting output folder
     */
    public static void unzipWithStream(InputStream inputStream, String outPathSting) {
        // A trailing separator lets entry names be appended directly: "out" becomes "out/".
        if (!outPathSting.endsWith(File.separator)) {
            outPathSting = outPathSting + File.separator;
        }
        // The charset-taking ZipInputStream constructor is only used from API 24 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Entry names are decoded as GBK, not the ZipInputStream default of UTF-8.
            try (ZipInputStream zipInputStream = new ZipInputStream(inputStream, Charset.forName("GBK"));) {
                ZipEntry zipEntry = null;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String entryName = zipEntry.getName();
                    // Drop the leading folder of the entry path
                    if (entryName.contains("/")) {
                        // For "pkg/img/a.png" the first slash is at index 3, firstName is "pkg",
                        // and the name becomes "img/a.png". A name without a slash is kept whole.
                        int i = entryName.indexOf("/");
                        String firstName = entryName.substring(0, i);
                        entryName = entryName.substring(firstName.length() + 1);
                    }
                    entryName = (outPathSting + entryName).replace("\\\\", "/");
                    // An entry whose canonical path is neither the output folder nor inside it is
                    // skipped, and its data is never read.
                    if (!isInsideFolder(outPathSting, new File(entryName))) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    // Everything up to the last slash is the parent folder, which is created
                    // before writing. The entry "pkg/" reduces to the output folder itself, which
                    // is a directory and is passed over.
                    String fileDir = entryName.substring(0, entryName.lastIndexOf('/'));
                    File fileDiriCtory = new File(fileDir);
                    if (!fileDiriCtory.exists()) {
                        fileDiriCtory.mkdirs();
                    }
                    File zipFile = new File(entryName);
                    if (zipFile.isDirectory()) {
                        continue;
                    }
                    // Writes the current entry's bytes, then closes the entry before the next
                    // getNextEntry.
                    writeFile(entryName, zipInputStream);
                    zipInputStream.closeEntry();
                }
                System.out.println("======\u89e3\u538b\u6210\u529f=======");
                Log.e("fwj","\u89e3\u538b\u6210\u529f");
            } catch (IOException e) {
                System.out.println("\u538b\u7f29\u5305\u5904\u7406\u5f02\u5e38\uff0c\u5f02\u5e38\u4fe1\u606f{}" + e);
                Log.e("fwj","\u538b\u7f29\u5305\u5904\u7406\u5f02\u5e38\uff0c\u5f02\u5e38\u4fe1\u606f{}" + e);
                // I/O errors are logged and rethrown unchecked; unzipFile then wraps them in an
                // IOException.
                throw new UncheckedIOException(e);
            }
        }


    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator added to the prefix stops "/out2/x" from matching the base "/out".
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }


    /**
     * Writes the current zip entry to a file.
     *
     * @param outPathName output file path
     */
    public static void writeFile(String outPathName, ZipInputStream zipInputStream) {
        // Reads from the zip stream until the current entry ends. An I/O error is printed and not
        // rethrown, so extraction goes on with the next entry.
        try (OutputStream outputStream = new FileOutputStream(outPathName);) {
            byte[] bytes = new byte[4096];
            int length = 0;
            while ((length = zipInputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, length);
            }
        } catch (IOException e) {
            System.out.println("\u89e3\u538b\u6587\u4ef6\u65f6\uff0c\u5199\u51fa\u5230\u6587\u4ef6\u51fa\u9519");
        }
    }

    /**
     * Copies an asset into the cache folder and returns the copy's path.
     */

    public static String copyAssetAndWrite(Activity context, String assetName) {

        try {

            File cacheDir = context.getCacheDir();

            if (!cacheDir.exists()) {

                cacheDir.mkdirs();

            }

            // The copy is named after the asset and placed directly in getCacheDir.
            File outFile = new File(cacheDir, assetName);

            if (!outFile.exists()) {

                boolean res = outFile.createNewFile();

                if (!res) {

                    // An empty string means the file could not be created; null, returned at the
                    // end, means an I/O error was printed.
                    return "";

                }

            } else {

                // An existing copy longer than 10 bytes is returned as it is; a shorter one is
                // overwritten by the copy below.
                if (outFile.length() > 10)

                    return outFile.getPath();

            }

            // try-with-resources closes the asset stream and the file. The path is returned only
            // after the full copy is flushed.
            try (InputStream is = context.getAssets().open(assetName);

                 FileOutputStream fos = new FileOutputStream(outFile)) {

            byte[] buffer = new byte[1024];

            int byteCount;

            while ((byteCount = is.read(buffer)) != -1) {

                fos.write(buffer, 0, byteCount);

            }

            fos.flush();

            return outFile.getPath();

            }

        } catch (IOException e) {

            e.printStackTrace();

        }

        return null;

    }


    public static void main(String[] args) throws IOException {
        UnzipUtils.unzipFile("D:/test/\u6d4b\u8bd5\u6587\u4ef6.zip", "D:/test/\u89e3\u538b/");
    }


    /**
     * Receives the absolute path of the saved file; it is called only after a successful write.
     */
    public interface OnDownLoadFinishListener {
        void onDownloadFinishLister(String path);
    }

    public static void downloadFile(String url, final String filePath, final OnDownLoadFinishListener onDownLoadFinishListener) {


        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);

        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient httpClient = new OkHttpClient();

        // enqueue returns at once. onFailure and onResponse run on an OkHttp worker thread, so the
        // listener is called there too, not on the UI thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                BufferedSink sink = null;
                try {
                    // filePath names a folder, which is created if missing; the file goes inside
                    // it.
                    File dest = new File(filePath);
                    if (!dest.exists()) {
                        dest.mkdirs();
                    }
                    // Save under the last path segment of the url
                    File file = new File(filePath, url.substring(url.lastIndexOf("/") + 1));
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    Log.i("fwj", "zip,download success");
                     Log.i("fwj", "totalTime=" + (System.currentTimeMillis() - startTime));
                    onDownLoadFinishListener.onDownloadFinishLister(file.getAbsolutePath());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("fwj", "download failed");
                } finally {
                    // Closing the sink here releases it when writing or the listener throws before
                    // the close in the try block.
                    if (sink != null) {
                        sink.close();
                    }
                }

            }
        });
    }

    /**
     * Runs the whole request on the calling thread, so on Android it must be called off the main
     * thread.
     */
    public static void downloadFile2(String url2, String filePath, final OnDownLoadFinishListener onDownLoadFinishListener) {

        try {

            URL url = new URL(url2);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");

            conn.setDoOutput(false);

            conn.connect();

            // Unlike downloadFile, this method does not create the folder, so the folder must
            // already exist.
            File tstPath = new File(filePath, url2.substring(url2.lastIndexOf("/") + 1));

            Log.e("fwj","tstPath:"+tstPath.getAbsolutePath());

            try (FileOutputStream out = new FileOutputStream(tstPath);

                 InputStream is = conn.getInputStream()) {

            byte[] bs = new byte[1024];

            int len;

            // Copies in chunks of at most 1024 bytes until read returns 0 or -1.
            while ((len = is.read(bs)) > 0) {

                out.write(bs, 0, len);

            }

            } catch (IOException e) {
                // A failed copy deletes the partial file and rethrows. The outer catch then prints
                // the error, and the listener is skipped.
                tstPath.delete();
                throw e;
            }

            onDownLoadFinishListener.onDownloadFinishLister(tstPath.getAbsolutePath());

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
