/*
 * Writes log lines under one shared tag at info, debug or error level, and only when
 * TopOnSdk.isDebugBuild() returns true; otherwise each call does nothing.
 */
package com.ad.topon;

import android.util.Log;

/*
 * 广告日志打印工具
 * */
public class AdLogger {
    public static final String TAG = "TopOn广告";

    public static void logInfo(String msg) {
        if (TopOnSdk.isDebugBuild()) Log.i(TAG, msg);
    }

    public static void logDebug(String msg) {
        if (TopOnSdk.isDebugBuild()) Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        if (TopOnSdk.isDebugBuild()) Log.e(TAG, msg);
    }
}
