package config;

import android.net.Uri;

import java.io.File;

/**
 * Outcome of a GIF build: success with the written file and its media store uri, or failure with
 * a message.
 */
public class GifResult {
    private final boolean success;
    private String message;
    private File file;
    private Uri uri;

    /**
     * Leaves message, file and uri all null.
     */
    public GifResult(boolean success) {
        this.success = success;
    }

    public GifResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * The message stays null until setMessage is called.
     */
    public GifResult(boolean success, File file, Uri uri) {
        this.success = success;
        this.file = file;
        this.uri = uri;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }
}
