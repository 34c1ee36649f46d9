package mime;

import android.webkit.MimeTypeMap;

/**
 * MIME types of media files: the type a file name's extension gives, and which kind of media a
 * type is.
 */
public final class MimeUtils {

    /**
     * The type of the name's extension, such as image/gif for "a.gif"; application/octet-stream
     * when the extension is unknown.
     */
    public static String getMimeType(String fileName) {
        // An empty or unrecognised extension leaves mime null, and the suffix checks below handle
        // it.
        String ext = MimeTypeMap.getFileExtensionFromUrl(fileName);
        // Lowercased before lookup, so "A.GIF" is looked up as "gif".
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (mime == null) {
            // Fallback when the platform map has no answer. It compares lowercase, so ".JPEG" also
            // counts as image/jpeg.
            String lower = fileName.toLowerCase();
            if (lower.endsWith(".gif")) mime = "image/gif";
            else if (lower.endsWith(".mp4")) mime = "video/mp4";
            else if (lower.endsWith(".png")) mime = "image/png";
            else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) mime = "image/jpeg";
            else mime = "application/octet-stream";
        }
        return mime;
    }

    /**
     * null gives false here and in the two checks below, so a missing type is no kind of media.
     */
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
