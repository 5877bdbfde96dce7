/*
 * Uploads a local file with an HTTP PUT through OkHttp and reports the result through
 * UploadCallback. The target URL comes from objectUrl, which joins the ossDomain setting with a
 * freshly generated random object key. The getUrl family uses the same objectUrl, so a key
 * returned on success maps back to its URL for as long as the setting is unchanged. Network
 * results are delivered on OkHttp's callback thread while holding a lock on the class.
 */
package cn.norbetor.ie;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the object storage named by the "ossDomain" setting: PUT {base}/upload/{objectKey}.
 */
public class OssUploader {

    public static final String KEY_DOMAIN = "ossDomain";
    public static final String DEFAULT_DOMAIN = "http://127.0.0.1:8080/";

    /**
     * Static, so every OssUploader instance shares one client.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void upload(String path, final UploadCallback callback) {
        File file = path == null ? null : new File(path);
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        // The key is the 32 hex digits of a random UUID plus the file's last extension with its
        // dot: "clip.mp4" gives "<hex>.mp4", "a.tar.gz" keeps ".gz", and a name without a dot gets
        // no extension.
        final String objectKey = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        HttpUrl url = objectUrl(objectKey);
        // A null path, a missing file or a directory, or an unparseable domain fails at once on
        // the calling thread with a null request. callback must therefore be non-null.
        if (file == null || !file.isFile() || url == null) {
            callback.onFailure(null, new ClientException("cannot upload " + path + " to " + url), null);
            return;
        }
        // The content type is guessed from the file name; an unknown type falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(name);
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        final Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            // The callbacks of uploads made side by side (a video and its cover) run one at a time.
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (OssUploader.class) {
                    callback.onFailure(request, new ClientException(e), null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before taking the lock, so the network read does not hold up
                // other uploads' callbacks.
                String text = response.body() == null ? "" : response.body().string();
                synchronized (OssUploader.class) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(request, text, objectKey);
                    } else {
                        // A non-2xx status becomes a ServiceException carrying the status code,
                        // message, code text, the x-oss-request-id header (which may be null), the
                        // host and the body text.
                        callback.onFailure(request, null, new ServiceException(response.code(), response.message(),
                                String.valueOf(response.code()), response.header("x-oss-request-id"), request.url().host(), text));
                    }
                }
            }
        });
    }

    public String getUrl(String objectKey) {
        HttpUrl url = objectUrl(objectKey);
        // If the domain cannot be parsed, the key itself is returned.
        return url == null ? objectKey : url.toString();
    }

    public String getObjectUrl(String objectKey) {
        return getUrl(objectKey);
    }

    public String getFileUrl(String objectKey) {
        return getUrl(objectKey);
    }

    public String getUploadedUrl(String objectKey) {
        return getUrl(objectKey);
    }

    public String buildUrl(String objectKey) {
        return getUrl(objectKey);
    }

    private HttpUrl objectUrl(String objectKey) {
        // Reads the setting on every call. The result is null when the base is unparseable or the
        // key is null, and addPathSegment percent-encodes the key.
        HttpUrl base = HttpUrl.parse(PreferenceHelper.getInstance().getString(KEY_DOMAIN, DEFAULT_DOMAIN));
        return base == null || objectKey == null ? null : base.newBuilder().addPathSegment("upload").addPathSegment(objectKey).build();
    }
}
