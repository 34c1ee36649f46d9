package app.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.selnenex.GifStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ImageInfoWriterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A GIF saved as the GIF maker saves it is listed by the GIF picker in the save folder, with its bytes. */
    @Test
    public void savedGifIsListedInItsFolderByTheGifPicker() throws Exception {
        ImageInfoWriter writer = new ImageInfoWriter(context, "made.gif", GifStorage.getSaveFolderPath2(context));
        writer.prepare();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", writer.getFile());
        byte[] written = Files.readAllBytes(writer.getFile().toPath());
        writer.setSize(40, 30);
        Uri uri = writer.getUri();
        assertNotNull(uri);

        EzMediaPickerActivity picker = Robolectric.buildActivity(EzMediaPickerActivity.class,
                AbsMyFilesActivity.createIntent(context, EzMediaPickerActivity.class, AbsMyFilesActivity.TYPE_GIF)).setup().get();
        for (int i = 0; i < 100 && picker.folders == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MediaFolder folder = picker.folders.get(1);
        assertEquals("GifMaker", folder.name);
        assertEquals("DCIM/GifMaker/", folder.path);
        MediaItem item = folder.items.get(0);
        assertEquals(uri, item.getUri());
        assertEquals("made.gif", item.getDisplayName());
        try (InputStream in = context.getContentResolver().openInputStream(item.getUri())) {
            assertArrayEquals(written, in.readAllBytes());
        }
    }
}
