/*
 * Logger front end that stores one back end, tag and category, and forwards every level call to
 * LogCore.log with the matching android.util.Log constant.
 */
package logging;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import org.jetbrains.annotations.Contract;

@Keep
public final class LoggerImpl implements Logger {

    @NonNull
    public final LogCore backend;
    @NonNull
    @Size(max = 13)
    public final String tag;
    @NonNull
    public final String category;

    public LoggerImpl(@NonNull LogCore backend,
                      @Size(max = 13) @NonNull String tag,
                      @NonNull String category) {
        this.backend = backend;
        this.tag = tag;
        this.category = category;
    }

    /**
     * Factory that returns a fresh LoggerImpl typed as the Logger interface; the constructor does
     * no checking, so null or over-long arguments pass through to the back end unchanged.
     */
    @Contract(value = "_, _, _ -> new", pure = true)
    @NonNull
    public static Logger create(@NonNull LogCore backend,
                                @Size(max = 13) @NonNull String tag,
                                @NonNull String category) {
        return new LoggerImpl(backend, tag, category);
    }

    @Override
    public void debug(@Nullable Object obj) {
        // Arguments go in LogCore.log order, category before tag; swapping them would file entries
        // under the wrong names. The other four methods differ only in the level constant.
        backend.log(Log.DEBUG, category, tag, obj);
    }

    @Override
    public void info(@Nullable Object obj) {
        backend.log(Log.INFO, category, tag, obj);
    }

    @Override
    public void error(@Nullable Object obj) {
        backend.log(Log.ERROR, category, tag, obj);
    }

    @Override
    public void warn(@Nullable Object obj) {
        backend.log(Log.WARN, category, tag, obj);
    }

    @Override
    public void verbose(@Nullable Object obj) {
        backend.log(Log.VERBOSE, category, tag, obj);
    }

}
