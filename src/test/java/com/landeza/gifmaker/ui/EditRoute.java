/*
 * Shared steps for the edit-tool tests. gif and storeGif build a multi-frame GIF with ImageIO and
 * put it in the media store. pickFromHomeItem taps a home edit item and then the first GIF in the
 * picker. runProcessing drives the processing screen to its end and returns the uri handed to the
 * share screen, and readGif decodes that uri back into frames and delays. waitUntil sits under the
 * picker and processing steps, pumping the main looper while their work comes back. The media
 * store provider must already be registered, as each test's setup does, before storeGif or the
 * picker is used.
 */
package com.landeza.gifmaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.EzProcessingActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/** The way the edit tools' tests go: a GIF in the media store, the home edit item, the GIF picker, the processing screen. */
public final class EditRoute {
    /**
     * The GIF plugin's native metadata tree is used both to write and to read the
     * GraphicControlExtension node, which holds each frame's delay.
     */
    static final String GIF_FORMAT = "javax_imageio_gif_image_1.0";

    private EditRoute() {
    }

    /** Runs the main looper until the screen's background work has come back. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 rounds, each idling the main looper and then sleeping 20 ms, so a job
        // that never ends fails after about 20 s instead of hanging.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails here rather than
        // later on an unfinished result.
        assertTrue(done.getAsBoolean());
    }

    /** Taps the edit item at index on the home screen (four a row), then the first GIF the picker lists. */
    static EzMediaPickerActivity pickFromHomeItem(int index) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list's children are rows of four, so index 5 taps row 5 / 4 = 1, item 5 % 4 = 1.
        RecyclerView edit = home.findViewById(R.id.edit_list);
        ((ViewGroup) edit.getChildAt(index / 4)).getChildAt(index % 4).performClick();
        // The picker is built from the intent the click started, so it gets whatever extras the
        // home item put in it.
        Intent pick = shadowOf(home).getNextStartedActivity();
        EzMediaPickerActivity picker = Robolectric.buildActivity(EzMediaPickerActivity.class, pick).setup().get();
        // The picker's list is touched only after its folders field is set; row 0, item 0 is then
        // the first GIF listed.
        waitUntil(() -> picker.folders != null);
        RecyclerView list = picker.findViewById(R.id.list_function);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // The picker itself is returned, so each caller reads the intent it started and checks
        // which tool screen that intent names.
        return picker;
    }

    /** Runs the processing screen until it closes; the uri the share screen got, or null. */
    static Uri runProcessing(Intent intent) throws Exception {
        // Fails at once if the caller's intent is not for the processing screen, so a wrong route
        // shows up here.
        assertEquals(EzProcessingActivity.class.getName(), intent.getComponent().getClassName());
        EzProcessingActivity screen = Robolectric.buildActivity(EzProcessingActivity.class, intent).setup().get();
        // Finishing is the only signal waited on; the broken-GIF test shows the screen also
        // finishes when its job fails.
        waitUntil(screen::isFinishing);
        Intent share = shadowOf(screen).getNextStartedActivity();
        // No started activity means the job ended without a result, and null lets the caller
        // assert exactly that.
        if (share == null) {
            return null;
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return share.getParcelableExtra(ShareActivity.EXTRA_URI);
    }

    /** Puts the bytes into the media store as DCIM/Camera/name. */
    public static Uri storeGif(String name, byte[] bytes) throws Exception {
        // The row is inserted first to obtain its uri, then the bytes are written through the
        // resolver; callers keep the uri to read or overwrite the file later.
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    /** A GIF of the frames, frame i shown for delays[i] hundredths of a second. */
    public static byte[] gif(BufferedImage[] frames, int[] delays) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Uses the first GIF writer ImageIO offers, and prepareWriteSequence with null stream
        // metadata starts one multi-frame file.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < frames.length; i++) {
                // Default metadata is fetched for each frame's own image type, so every frame gets
                // a matching GraphicControlExtension to edit.
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frames[i]), null);
                // Only delayTime is changed, in hundredths of a second; for example, 10 gives 0.1
                // s per frame.
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(GIF_FORMAT);
                ((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0))
                        .setAttribute("delayTime", String.valueOf(delays[i]));
                // setFromTree merges the edited tree back into the metadata; without it, the frame
                // would keep the writer's default delay.
                meta.setFromTree(GIF_FORMAT, root);
                writer.writeToSequence(new IIOImage(frames[i], null, meta), null);
            }
            // endWriteSequence writes the trailer, and the stream closes before the buffer is
            // read, so toByteArray sees the complete file.
            writer.endWriteSequence();
        }
        writer.dispose();
        return bytes.toByteArray();
    }

    /** The frames of the GIF at uri; each frame's delay goes into delays where that is given. */
    static BufferedImage[] readGif(Uri uri, int[] delays) throws Exception {
        // Both streams close when the try ends, which is only after every frame and its metadata
        // have been read.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
             ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream);
            // getNumImages(true) scans the whole file to count frames, so the array is sized
            // before any frame is decoded.
            BufferedImage[] frames = new BufferedImage[reader.getNumImages(true)];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = reader.read(i);
                // Delays are read only for frames that fit in the given array; null skips metadata
                // entirely, and a shorter array leaves later frames' delays unread.
                if (delays != null && i < delays.length) {
                    IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree(GIF_FORMAT);
                    IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                    // The value comes back in the same hundredths that gif wrote, so a frame
                    // written with 10 reads back as 10.
                    delays[i] = Integer.parseInt(control.getAttribute("delayTime"));
                }
            }
            return frames;
        }
    }
}
