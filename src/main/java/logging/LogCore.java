/*
 * Declares the logging back end: log takes a level, category, tag and object, addWriter attaches
 * LogWriter sinks, getRecords returns stored LogRecord objects, and createLogger makes a new
 * Logger bound to one tag and category.
 */
package logging;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import org.jetbrains.annotations.Contract;

import java.util.List;

@Keep
public interface LogCore {

    /**
     * The argument order here is level, category, tag, whereas createLogger takes tag before
     * category.
     */
    void log(@IntRange(from = Log.VERBOSE, to = Log.ERROR) int logLevel,
             @Size(max = 13) @NonNull String category,
             @NonNull String tag,
             @Nullable Object obj);

    void addWriter(@NonNull LogWriter writer);

    void flush();

    @NonNull
    List<LogRecord> getRecords();

    /**
     * The level getter and setter accept up to ASSERT, one step past the ERROR limit that log
     * accepts.
     */
    @IntRange(from = Log.VERBOSE, to = Log.ASSERT)
    int getLevel();

    @Contract("_, _ -> new")
    @NonNull
    Logger createLogger(@Size(max = 13) @NonNull String tag, @NonNull String category);

    void setLevel(@IntRange(from = Log.VERBOSE, to = Log.ASSERT) int logLevel);

    void reset();

}
