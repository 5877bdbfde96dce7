/*
 * Outcome callback for HttpClient2, which invokes it on the main thread.
 */
package cn.norbetor.ie;

public interface HttpCallback2 {
    void onSuccess(Object data);

    void onFail(Object err);
}
