package log;

import android.util.Log;

/**
 * The app's static logger; every message goes to logcat under one tag.
 */
public final class Logger {
    /**
     * Every level uses this one tag, so filtering logcat by it shows all of the app's messages.
     */
    public static final String TAG = "GifMaker";

    /**
     * Same as debug(): both log at Log.DEBUG.
     */
    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
