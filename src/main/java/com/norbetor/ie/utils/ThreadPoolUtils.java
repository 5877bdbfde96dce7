/*
 * Creates one cached thread pool on first use and returns that same instance to every caller of
 * getInstant.
 */
package com.norbetor.ie.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    private static ExecutorService cachedThreadPool;

    private ThreadPoolUtils() {
    }

    public static ExecutorService getInstant() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }
}
