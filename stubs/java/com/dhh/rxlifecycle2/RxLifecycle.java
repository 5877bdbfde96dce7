// Stand-in for RxLifecycle (com.dhh.rxlifecycle2, not served): ends a stream when its activity is destroyed.
package com.dhh.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

public class RxLifecycle {
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    private RxLifecycle(final Activity activity) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    destroyed.onNext(true);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    public static RxLifecycle with(Activity activity) {
        return new RxLifecycle(activity);
    }

    /**
     * Ends the stream only when the activity is destroyed, wherever it was subscribed; the
     * library's bindToLifecycle ends it at the event matching the point of subscription.
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(destroyed);
            }
        };
    }
}
