/*
 * Immutable log entry holding level, tag, category, message and a text form of an attached object.
 * The factory of turns that object into text through stringify. print writes the entry to
 * Android's log one line at a time, and toString gives a single-line form prefixed by the level
 * name.
 */
package logging;

import android.util.Log;

import app.json.JsonArray;
import app.json.JsonMap;
import app.util.ValueUtils;
import org.jetbrains.annotations.Contract;
import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

@Keep
public final class LogRecord {

    @IntRange(from = Log.VERBOSE, to = Log.ERROR)
    public final int level;
    @Size(max = 10)
    public final String tag;
    @Size(max = 13)
    public final String category;
    public final String message;
    public final String throwableText;

    public LogRecord(@IntRange(from = Log.VERBOSE, to = Log.ERROR) int level,
                     @Size(max = 10) @NonNull String tag,
                     @Size(max = 13) @NonNull String category,
                     @NonNull String message,
                     @Nullable String throwableText) {
        this.level = level;
        this.tag = tag;
        this.category = category;
        this.message = message;
        this.throwableText = throwableText;
    }

    /**
     * Converts any object to text and never returns null: JSON strings and JSON values are
     * pretty-printed, Throwables become full stack traces, null becomes the literal "null", and
     * anything else uses toString.
     */
    @NonNull
    public static String stringify(@Nullable Object throwable) {
        try {
            if (throwable instanceof String) {
                // A String is tried first as a JSON object and then as an array; if ValueUtils
                // gives null for both, the string is returned unchanged.
                JsonMap jsonMap = ValueUtils.toJsonObject(throwable);
                if (jsonMap != null) {
                    return jsonMap.toPrettyString();
                }
                JsonArray jsonArray = ValueUtils.toJsonArray(throwable);
                if (jsonArray != null) {
                    return jsonArray.toPrettyString();
                }
                return (String) throwable;
            }
            if (throwable instanceof JsonMap) {
                return ((JsonMap) throwable).toPrettyString();
            }
            if (throwable instanceof JsonArray) {
                return ((JsonArray) throwable).toPrettyString();
            }
            if (throwable instanceof Throwable) {
                return Log.getStackTraceString((Throwable) throwable);
            }
            if (throwable == null) {
                return "null";
            }
            return throwable.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    @Contract(value = "_, _, _, _, _ -> new", pure = true)
    @NonNull
    public static LogRecord of(@IntRange(from = Log.VERBOSE, to = Log.ERROR) int level,
                               @Size(max = 10) @NonNull String tag,
                               @Size(max = 13) @NonNull String category,
                               @NonNull String message,
                               @Nullable Object throwable) {
        String throwableText = stringify(throwable);
        return new LogRecord(level, tag, category, message, throwableText);
    }

    public void print() {
        // Each line after splitting is printed separately under tag/category, so multi-line stack
        // traces stay readable. For example, message "done" with text "a\nb" under tag "T" and
        // category "net" prints "done: a" and then "b", both with tag "T/net".
        String tagCategory = tag + '/' + category;
        String message = this.message + ": " + throwableText;
        String[] lines = message.split("\n");
        for (String line : lines) {
            Log.println(level, tagCategory, line);
        }
    }

    @Override
    public String toString() {
        return LogLevels.levelName(level, false) + "/" + tag + '/' + category + ": " + message + ": "
                + throwableText;
    }
}
