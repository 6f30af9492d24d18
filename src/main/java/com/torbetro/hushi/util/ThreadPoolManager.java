/*
 * One eagerly created instance owns a fixed pool of three threads.
 */
package com.torbetro.hushi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池: one shared pool for background work.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    /**
     * The queue has no bound, so extra tasks wait until a thread is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
