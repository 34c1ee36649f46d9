/*
 * Formats a Date as UTC ISO 8601 with milliseconds; epoch 0 gives "1970-01-01T00:00:00.000Z".
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes dates as ISO 8601 text in UTC.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        // Built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
