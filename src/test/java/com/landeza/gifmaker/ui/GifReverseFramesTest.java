package com.landeza.gifmaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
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
import com.landeza.gifmaker.EzProcessingActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;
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

import mediastore.MediaStoreProvider;

/** Reverse and GIF to pictures, each from its home edit item through the GIF picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifReverseFramesTest {
    private static final String GIF_FORMAT = "javax_imageio_gif_image_1.0";
    private static final int[] COLOURS = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Four frames shown 10, 20, 30 and 40 hundredths come back last first, each with its own delay. */
    @Test
    public void reverseWritesFramesLastFirstWithTheirDelays() throws Exception {
        storeGif();
        EzMediaPickerActivity picker = pickFromHomeItem(6);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        EzProcessingActivity screen = Robolectric.buildActivity(EzProcessingActivity.class, intent).setup().get();
        waitUntil(screen::isFinishing);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri out = share.getParcelableExtra(ShareActivity.EXTRA_URI);
        try (InputStream in = context.getContentResolver().openInputStream(out);
             ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream);
            assertEquals(4, reader.getNumImages(true));
            for (int i = 0; i < 4; i++) {
                assertEquals(COLOURS[3 - i], reader.read(i).getRGB(20, 15) & 0xffffff);
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree(GIF_FORMAT);
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                assertEquals(String.valueOf(10 * (4 - i)), control.getAttribute("delayTime"));
            }
        }
    }

    /** Frames 3 and 1 chosen and saved to the album: two 40x30 pictures of those frames in the store. */
    @Test
    public void gifToPicturesSavesChosenFrames() throws Exception {
        storeGif();
        EzMediaPickerActivity picker = pickFromHomeItem(3);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        GifFrameExtractActivity screen = Robolectric.buildActivity(GifFrameExtractActivity.class, intent).setup().visible().get();
        RecyclerView frames = screen.findViewById(R.id.gifFrameList);
        waitUntil(() -> frames.getChildCount() == 2);
        cell(frames, 3, 2).performClick();
        cell(frames, 3, 0).performClick();
        screen.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveToAlbum).performClick();
        waitUntil(screen::isFinishing);

        try (Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.MIME_TYPE + "=?",
                new String[]{"image/png"}, MediaStore.MediaColumns._ID)) {
            assertEquals(2, rows.getCount());
            for (int colour : new int[]{COLOURS[2], COLOURS[0]}) {
                rows.moveToNext();
                Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getString(0));
                try (InputStream in = context.getContentResolver().openInputStream(picture)) {
                    BufferedImage image = ImageIO.read(in);
                    assertEquals(40, image.getWidth());
                    assertEquals(30, image.getHeight());
                    assertEquals(colour, image.getRGB(20, 15) & 0xffffff);
                }
            }
        }
    }

    /** Taps the home edit item at index (four to a row), then the first GIF the picker lists. */
    private static EzMediaPickerActivity pickFromHomeItem(int index) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        cell(home.findViewById(R.id.edit_list), 4, index).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        EzMediaPickerActivity picker = Robolectric.buildActivity(EzMediaPickerActivity.class, pick).setup().get();
        waitUntil(() -> picker.folders != null);
        cell(picker.findViewById(R.id.list_function), 1, 0).performClick();
        return picker;
    }

    /** The item at index of a list laid out in rows of span. */
    private static View cell(RecyclerView list, int span, int index) {
        return ((ViewGroup) list.getChildAt(index / span)).getChildAt(index % span);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stores a 40x30 GIF whose frame i is COLOURS[i], shown for 10 * (i + 1) hundredths of a second. */
    private void storeGif() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "in.gif");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (OutputStream bytes = context.getContentResolver().openOutputStream(uri);
             ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < COLOURS.length; i++) {
                BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(COLOURS[i]));
                g.fillRect(0, 0, 40, 30);
                g.dispose();
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(GIF_FORMAT);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", String.valueOf(10 * (i + 1)));
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                meta.setFromTree(GIF_FORMAT, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
    }
}
