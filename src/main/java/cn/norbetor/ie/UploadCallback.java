package cn.norbetor.ie;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Result of an {@link OssUploader} upload, delivered on a background thread.
 */
public interface UploadCallback {

    void onSuccess(Object request, Object result, String objectKey);

    void onFailure(Object request, ClientException clientException, ServiceException serviceException);
}
