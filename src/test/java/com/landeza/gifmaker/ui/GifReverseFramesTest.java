/*
 * Tests two GIF tools started from home edit items through the picker. Reverse runs directly
 * through the processing screen, and GIF to pictures saves chosen frames as PNG rows in the media
 * store. Both tests use a 40x30 GIF of four flat-coloured frames with delays of 10, 20, 30 and 40
 * hundredths, so a frame's colour shows its position and the delay shows whether the delay moved
 * with it.
 */
package com.landeza.gifmaker.ui;

import static com.landeza.gifmaker.ui.EditRoute.gif;
import static com.landeza.gifmaker.ui.EditRoute.pickFromHomeItem;
import static com.landeza.gifmaker.ui.EditRoute.readGif;
import static com.landeza.gifmaker.ui.EditRoute.runProcessing;
import static com.landeza.gifmaker.ui.EditRoute.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.tools.GifFrameExtractActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

/** Reverse and GIF to pictures, each from its home edit item through the GIF picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifReverseFramesTest {
    /**
     * Frame colours in source order; index i also gets delay 10 * (i + 1).
     */
    private static final int[] COLOURS = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // The picker, the reverse output and the saved pictures all go through this fake media
        // store, registered before each test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Four frames shown 10, 20, 30 and 40 hundredths come back last first, each with its own delay. */
    @Test
    public void reverseWritesFramesLastFirstWithTheirDelays() throws Exception {
        storeGif();
        // Home item 6 goes from the picker straight to processing, with no tool screen in between.
        Uri out = runProcessing(shadowOf(pickFromHomeItem(6)).getNextStartedActivity());
        int[] delays = new int[4];
        BufferedImage[] frames = readGif(out, delays);
        assertEquals(4, frames.length);
        for (int i = 0; i < 4; i++) {
            // Output frame i must be source frame 3 - i in both colour and delay: frame 0 has
            // COLOURS[3] and 40, and frame 3 has COLOURS[0] and 10.
            assertEquals(COLOURS[3 - i], frames[i].getRGB(20, 15) & 0xffffff);
            assertEquals(10 * (4 - i), delays[i]);
        }
    }

    /** Frames 3 and 1 chosen and saved to the album: two 40x30 pictures of those frames in the store. */
    @Test
    public void gifToPicturesSavesChosenFrames() throws Exception {
        storeGif();
        // Home item 3 leads to the GIF-to-pictures screen.
        EzMediaPickerActivity picker = pickFromHomeItem(3);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        GifFrameExtractActivity screen = Robolectric.buildActivity(GifFrameExtractActivity.class, intent).setup().visible().get();
        RecyclerView frames = screen.findViewById(R.id.gifFrameList);
        // Four frames in rows of three lay out as two rows, so two children means every frame is
        // listed.
        waitUntil(() -> frames.getChildCount() == 2);
        // Index 2 is row 0, item 2 (frame 3), and index 0 is frame 1; frame 3 is tapped first, and
        // the checks below expect its picture to be stored first.
        cell(frames, 3, 2).performClick();
        cell(frames, 3, 0).performClick();
        screen.findViewById(R.id.next).performClick();
        // Idling lets the save dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveToAlbum).performClick();
        waitUntil(screen::isFinishing);

        // Filtering on image/png leaves out the source GIF in the same table, and sorting by id
        // gives the pictures in insertion order.
        try (Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.MIME_TYPE + "=?",
                new String[]{"image/png"}, MediaStore.MediaColumns._ID)) {
            assertEquals(2, rows.getCount());
            // Pictures are expected in tap order: frame 3 (COLOURS[2]) first, then frame 1
            // (COLOURS[0]).
            for (int colour : new int[]{COLOURS[2], COLOURS[0]}) {
                rows.moveToNext();
                Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getString(0));
                try (InputStream in = context.getContentResolver().openInputStream(picture)) {
                    BufferedImage image = ImageIO.read(in);
                    // Each picture keeps the GIF's 40x30 size, and (20, 15) is its centre.
                    assertEquals(40, image.getWidth());
                    assertEquals(30, image.getHeight());
                    assertEquals(colour, image.getRGB(20, 15) & 0xffffff);
                }
            }
        }
    }

    /** The item at index of a list laid out in rows of span. */
    private static View cell(RecyclerView list, int span, int index) {
        // For example, span 3 and index 2 give row 0, child 2.
        return ((ViewGroup) list.getChildAt(index / span)).getChildAt(index % span);
    }

    /** Stores a 40x30 GIF whose frame i is COLOURS[i], shown for 10 * (i + 1) hundredths of a second. */
    private static void storeGif() throws Exception {
        BufferedImage[] frames = new BufferedImage[COLOURS.length];
        int[] delays = new int[COLOURS.length];
        for (int i = 0; i < COLOURS.length; i++) {
            frames[i] = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frames[i].createGraphics();
            g.setColor(new Color(COLOURS[i]));
            g.fillRect(0, 0, 40, 30);
            g.dispose();
            // Each frame gets its own delay, so the reverse test can tell that every delay moved
            // with its frame.
            delays[i] = 10 * (i + 1);
        }
        EditRoute.storeGif("in.gif", gif(frames, delays));
    }
}
