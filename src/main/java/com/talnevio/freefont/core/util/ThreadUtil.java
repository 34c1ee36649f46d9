/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread shared by
 * the whole process.
 */
package com.talnevio.freefont.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度
 */
public class ThreadUtil {
    private static final ExecutorService ioThread = Executors.newSingleThreadExecutor();
    
    public static void runOnIoThread(Runnable r) {
        ioThread.execute(r);
    }
}
