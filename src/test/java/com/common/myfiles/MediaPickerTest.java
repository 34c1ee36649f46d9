/*
 * Tests the media pickers against a media store provider registered for each test. One test saves
 * a GIF through `ImageInfoWriter` into the save folder and reads it back from the GIF picker's
 * folder list. The other inserts mixed rows and checks which MIME types the picture and video
 * pickers keep. `open` starts a picker from its intent and polls the main looper until the
 * picker's folders are set. The test then checks those folders directly.
 */
package com.common.myfiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.export.ImageInfoWriter;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.EzMultiImagePickerActivity;
import com.landeza.selnenex.GifStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // The provider is registered before each test, so each test's inserts go to the `"media"`
        // authority's provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A GIF saved as the GIF maker saves it is listed by the GIF picker in the save folder, with its bytes. */
    @Test
    public void savedGifIsListedInItsFolderByTheGifPicker() throws Exception {
        ImageInfoWriter writer = new ImageInfoWriter(context, "made.gif", GifStorage.getSaveFolderPath(context));
        // `prepare` is called before anything is written to `getFile()`.
        writer.prepare();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", writer.getFile());
        byte[] written = Files.readAllBytes(writer.getFile().toPath());
        // The size is set after the bytes are on disk, and only then is the Uri read and checked
        // to be non-null.
        writer.setSize(40, 30);
        Uri uri = writer.getUri();
        assertNotNull(uri);

        List<MediaFolder> folders = open(AbsMyFilesActivity.createIntent(context, EzMediaPickerActivity.class,
                AbsMyFilesActivity.TYPE_GIF));
        // The test expects the save folder at index 1 of the GIF picker's list.
        MediaFolder folder = folders.get(1);
        assertEquals("GifMaker", folder.name);
        assertEquals("DCIM/GifMaker/", folder.path);
        MediaItem item = folder.items.get(0);
        assertEquals(uri, item.getUri());
        assertEquals("made.gif", item.getDisplayName());
        try (InputStream in = context.getContentResolver().openInputStream(item.getUri())) {
            // The item's Uri must give back exactly the bytes ImageIO wrote, so the listed entry
            // points at the saved file.
            assertArrayEquals(written, in.readAllBytes());
        }
    }

    /** The pictures picker leaves GIFs out; the video picker lists MP4 videos only. */
    @Test
    public void picturePickerLeavesGifsOutAndVideoPickerTakesMp4Only() throws Exception {
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.gif", "image/gif");
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.png", "image/png");
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4");
        // The two rows per collection differ only in MIME type, so only the type decides what each
        // picker keeps.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "d.webm", "video/webm");

        // `get(0)` is the first folder each picker lists; it is expected to hold only the kept
        // file.
        assertEquals(List.of("b.png"), names(open(new Intent(context, EzMultiImagePickerActivity.class)).get(0)));
        assertEquals(List.of("c.mp4"), names(open(AbsMyFilesActivity.createIntent(context, EzMediaPickerActivity.class,
                AbsMyFilesActivity.TYPE_VIDEO)).get(0)));
    }

    private void add(Uri collection, String name, String mime) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        ContentResolver resolver = context.getContentResolver();
        try (OutputStream out = resolver.openOutputStream(resolver.insert(collection, values))) {
            // The three bytes are not a real image. The pickers therefore have to list the rows
            // without decoding their content.
            out.write(new byte[]{1, 2, 3});
        }
    }

    /** Opens the picker with the intent its route gives and waits for the folders it lists. */
    private List<MediaFolder> open(Intent intent) throws Exception {
        // The component class must extend `AbsMyFilesActivity`, or `asSubclass` throws
        // `ClassCastException`.
        Class<? extends AbsMyFilesActivity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(AbsMyFilesActivity.class);
        AbsMyFilesActivity picker = Robolectric.buildActivity(type, intent).setup().get();
        // The loop polls up to 1000 times, 20 ms apart, so it waits about 20 seconds at most. Each
        // pass idles the main looper, so results posted from background loading get delivered.
        for (int i = 0; i < 1000 && picker.folders == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a timeout this is still null, and the caller's `get` then throws.
        return picker.folders;
    }

    private static List<String> names(MediaFolder folder) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : folder.items) {
            names.add(item.getDisplayName());
        }
        return names;
    }
}
