// Stand-in for RxGalleryFinal's rxbus.RxBusResultDisposable (not served; renamed into cn.norbetor.ie): receives a pick result.
package cn.norbetor.ie;

public abstract class RxSubscriber<T> {
    protected abstract void onEvent(T t) throws Exception;

    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
