/*
 * Wraps an intervalRange Observable so callers can chain scheduler, transformer and side-effect
 * steps before subscribing. Each builder call replaces the held observable with the decorated one
 * and returns this, so steps apply in the order they were called. Only subscribe starts the timer,
 * and its Disposable stops it.
 */
package cn.norbetor.ie;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * A counting timer: emits start, start + 1, ... (count values) every period after the delay.
 */
public class RxTimer {

    private Observable<Long> observable;

    private RxTimer(Observable<Long> observable) {
        this.observable = observable;
    }

    /**
     * countdown(1, 3, 0, 1, SECONDS) emits 1, 2 and 3 at 0 s, 1 s and 2 s, then completes; a
     * negative count makes intervalRange throw IllegalArgumentException.
     */
    public static RxTimer countdown(long start, long count, long delay, long period, TimeUnit unit) {
        return new RxTimer(Observable.intervalRange(start, count, delay, period, unit));
    }

    public RxTimer subscribeOn(Scheduler scheduler) {
        observable = observable.subscribeOn(scheduler);
        return this;
    }

    public RxTimer compose(ObservableTransformer<Long, Long> transformer) {
        observable = observable.compose(transformer);
        return this;
    }

    /**
     * An exception thrown here ends the stream with an error. Because subscribe passes no error
     * handler, that error goes to RxJavaPlugins.
     */
    public RxTimer onNext(Consumer<Long> onNext) {
        observable = observable.doOnNext(onNext);
        return this;
    }

    public RxTimer onComplete(Action onComplete) {
        observable = observable.doOnComplete(onComplete);
        return this;
    }

    public Disposable subscribe() {
        return observable.subscribe();
    }
}
