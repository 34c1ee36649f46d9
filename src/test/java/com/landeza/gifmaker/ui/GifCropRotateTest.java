package com.landeza.gifmaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.EzProcessingActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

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

/** 'Crop' and 'Rotate', each from its home edit item through the GIF picker, its screen and the processing screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCropRotateTest {
    private static final String GIF_FORMAT = "javax_imageio_gif_image_1.0";
    private static final int FRAMES = 10;
    private static final int WHITE = 0xffffff;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** 1:1 of a 100x80 GIF keeps the middle 80x80 of every frame: the 25x20 white corner is cut to about 15x20. */
    @Test
    public void cropOneToOneKeepsMiddleSquare() throws Exception {
        GifCropActivity crop = openTool(4, GifCropActivity.class);
        idle();
        ((RecyclerView) crop.findViewById(R.id.list_function)).getChildAt(1).performClick();
        idle();
        assertEquals(crop.getString(R.string.current) + ": 80x80 px", ((TextView) crop.findViewById(R.id.tv_crop)).getText().toString());
        crop.findViewById(R.id.save).performClick();
        assertWhiteCorner(runProcessing(shadowOf(crop).getNextStartedActivity(), 80, 80), 14, 19, 16);
    }

    /** One tap on rotate turns a 100x80 GIF a quarter clockwise: 80x100, the white corner now top right. */
    @Test
    public void rotateQuarterTurnsEveryFrame() throws Exception {
        GifRotateActivity rotate = openTool(5, GifRotateActivity.class);
        rotate.findViewById(R.id.rotate).performClick();
        rotate.findViewById(R.id.save).performClick();
        assertWhiteCorner(runProcessing(shadowOf(rotate).getNextStartedActivity(), 80, 100), 60, 24, 59);
    }

    /** In every frame the white block's bottom row ends at (x, y), and the colour shows at (outsideX, y) and under it. */
    private static void assertWhiteCorner(BufferedImage[] frames, int x, int y, int outsideX) {
        for (BufferedImage frame : frames) {
            assertEquals(WHITE, frame.getRGB(x, y) & WHITE);
            assertNotEquals(WHITE, frame.getRGB(outsideX, y) & WHITE);
            assertNotEquals(WHITE, frame.getRGB(x, y + 1) & WHITE);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Stores the test GIF, taps the edit item at index on the home screen (four a row), then the GIF in the picker; the tool screen it opens. */
    private <T extends Activity> T openTool(int index, Class<T> screen) throws Exception {
        storeGif();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView edit = home.findViewById(R.id.edit_list);
        ((ViewGroup) edit.getChildAt(index / 4)).getChildAt(index % 4).performClick();
        EzMediaPickerActivity picker = Robolectric.buildActivity(EzMediaPickerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && picker.folders == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = picker.findViewById(R.id.list_function);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf((Activity) picker).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * Runs the processing screen until it opens the share screen; the GIF it shares, checked to be
     * width x height with all frames in their colours and delays.
     */
    private BufferedImage[] runProcessing(Intent intent, int width, int height) throws Exception {
        assertEquals(EzProcessingActivity.class.getName(), intent.getComponent().getClassName());
        EzProcessingActivity screen = Robolectric.buildActivity(EzProcessingActivity.class, intent).setup().get();
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri out = share.getParcelableExtra(ShareActivity.EXTRA_URI);
        try (InputStream in = context.getContentResolver().openInputStream(out);
             ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream);
            BufferedImage[] frames = new BufferedImage[reader.getNumImages(true)];
            assertEquals(FRAMES, frames.length);
            for (int i = 0; i < FRAMES; i++) {
                frames[i] = reader.read(i);
                assertEquals(width, frames[i].getWidth());
                assertEquals(height, frames[i].getHeight());
                assertEquals(colour(i), frames[i].getRGB(width / 2, height / 2) & WHITE);
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree(GIF_FORMAT);
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                assertEquals("10", control.getAttribute("delayTime"));
            }
            return frames;
        }
    }

    private static int colour(int frame) {
        return Color.HSBtoRGB(frame / (float) FRAMES, 1f, 1f) & WHITE;
    }

    /** Puts a 100x80 GIF in the media store: frames in different colours, each with a 25x20 white block top left, for 10 hundredths of a second. */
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
            for (int i = 0; i < FRAMES; i++) {
                BufferedImage image = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(colour(i)));
                g.fillRect(0, 0, 100, 80);
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 25, 20);
                g.dispose();
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(GIF_FORMAT);
                ((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", "10");
                meta.setFromTree(GIF_FORMAT, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
    }
}
