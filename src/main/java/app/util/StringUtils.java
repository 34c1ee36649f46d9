/*
 * Small String helpers: a UTF-8 charset that falls back to the platform default, a blank test,
 * replacing one character, and truncation to a maximum length.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.Contract;

import java.nio.charset.Charset;

@Keep
public final class StringUtils {
    @NonNull
    public static Charset utf8Charset() {
        if (Charset.isSupported("UTF-8")) {
            return Charset.forName("UTF-8");
        }
        return Charset.defaultCharset();
    }

    @Contract("null -> true")
    public static boolean isBlank(@Nullable String str) {
        // trim() strips leading and trailing characters up to and including the space character,
        // so " \t " counts as blank, and so does null.
        return (str == null) || str.trim().isEmpty();
    }

    @NonNull
    public static String replaceCharAt(@NonNull String s, int pos, char c) {
        StringBuilder buf = new StringBuilder(s);
        // setCharAt throws IndexOutOfBoundsException unless 0 <= pos < s.length().
        buf.setCharAt(pos, c);
        return buf.toString();
    }

    @NonNull
    public static String truncate(@NonNull String original, int maxLength) {
        // A negative maxLength is treated as 0, so truncate("abc", -2) gives "" and
        // truncate("abc", 5) returns "abc" unchanged.
        if (original.length() > Math.max(0, maxLength)) {
            return original.substring(0, Math.max(0, maxLength));
        }
        return original;
    }
}
