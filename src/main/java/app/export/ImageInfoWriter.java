/*
 * Output file whose media store values add image width and height to the base values. setSize must
 * be called before createContentValues runs, or both are stored as 0.
 */
package app.export;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import app.media.MediaContentValues;
import app.media.OutputFile;

import java.io.File;

public class ImageInfoWriter extends OutputFile {
    private int width;
    private int height;

    /**
     * @param context  the context
     * @param fileName the file name
     * @param mime     the mime type
     */
    public ImageInfoWriter(final Context context, final String fileName, final String mime) {
        super(context, fileName, mime);
    }

    @Override
    public ContentValues createContentValues(final File outputFile, final String uri, final String fileName, final String mime) {
        // The file length is read here, so the file must be fully written before these values are
        // built.
        final ContentValues contentValues = MediaContentValues.buildBaseValues(uri, fileName, mime, outputFile.length());
        contentValues.put(MediaStore.Images.Media.WIDTH, width);
        contentValues.put(MediaStore.Images.Media.HEIGHT, height);
        return contentValues;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
