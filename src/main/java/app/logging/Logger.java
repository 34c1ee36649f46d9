package app.logging;

import android.util.Log;

/**
 * The shared source of per-class loggers; each one writes to logcat under its tag, prefixed with
 * its category.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public logging.Logger buildClassLogger(String tag, String category) {
        return new ClassLogger(tag, category);
    }

    private static final class ClassLogger implements logging.Logger {
        private final String tag;
        private final String category;

        ClassLogger(String tag, String category) {
            this.tag = tag;
            this.category = category;
        }

        @Override
        public void debug(Object obj) {
            Log.d(tag, category + ": " + obj);
        }

        @Override
        public void info(Object obj) {
            Log.i(tag, category + ": " + obj);
        }

        @Override
        public void error(Object obj) {
            Log.e(tag, category + ": " + obj);
        }

        @Override
        public void warn(Object obj) {
            Log.w(tag, category + ": " + obj);
        }

        @Override
        public void verbose(Object obj) {
            Log.v(tag, category + ": " + obj);
        }
    }
}
