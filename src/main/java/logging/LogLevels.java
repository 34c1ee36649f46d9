/*
 * Maps an android.util.Log priority to its letter or its full name; any other number comes back as
 * its decimal text.
 */
package logging;

import android.util.Log;

/**
 * Names of the android.util.Log priorities, as logcat prints them: "D" or, in full, "DEBUG".
 */
public final class LogLevels {

    public static String levelName(int level, boolean fullName) {
        switch (level) {
            case Log.VERBOSE:
                return fullName ? "VERBOSE" : "V";
            case Log.DEBUG:
                return fullName ? "DEBUG" : "D";
            case Log.INFO:
                return fullName ? "INFO" : "I";
            case Log.WARN:
                return fullName ? "WARN" : "W";
            case Log.ERROR:
                return fullName ? "ERROR" : "E";
            case Log.ASSERT:
                return fullName ? "ASSERT" : "A";
            default:
                // For example, 42 gives "42" whichever form is asked for.
                return String.valueOf(level);
        }
    }
}
