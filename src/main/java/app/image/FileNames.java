/*
 * Builds names as the prefix, an underscore, the local time to the second as yyyy-MM-dd_HH-mm-ss,
 * then the extension as given.
 */
package app.image;

import android.text.format.DateFormat;

public class FileNames {
    public static String buildFileName(String prefix, String extension) {
        return prefix + "_" + currentTimestamp() + extension;
    }
    public static String currentTimestamp() {
        return DateFormat.format("yyyy-MM-dd_HH-mm-ss", System.currentTimeMillis()) + "";
    }
}
