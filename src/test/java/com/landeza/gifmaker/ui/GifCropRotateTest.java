package com.landeza.gifmaker.ui;

import static com.landeza.gifmaker.ui.EditRoute.gif;
import static com.landeza.gifmaker.ui.EditRoute.pickFromHomeItem;
import static com.landeza.gifmaker.ui.EditRoute.readGif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;
import com.landeza.selnenex.AbsGIFRotateActivity;
import com.landeza.selnenex.AbsGifCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Duration;

import mediastore.MediaStoreProvider;

/** 'Crop' and 'Rotate', each from its home edit item through the GIF picker, its screen and the processing screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCropRotateTest {
    private static final int FRAMES = 10;
    private static final int WHITE = 0xffffff;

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

    /** The screens' own start helpers open the crop and rotate screens that the manifest registers. */
    @Test
    public void startHelpersOpenTheRegisteredScreens() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Uri uri = Uri.parse("content://media/external/images/media/1");
        AbsGifCropActivity.start(home, uri);
        assertEquals(GifCropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AbsGIFRotateActivity.start(home, uri);
        assertEquals(GifRotateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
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

    /** Stores the test GIF, taps the edit item at index on the home screen, then the GIF in the picker; the tool screen it opens. */
    private static <T extends Activity> T openTool(int index, Class<T> screen) throws Exception {
        storeGif();
        Intent intent = shadowOf(pickFromHomeItem(index)).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * Runs the processing screen until it opens the share screen; the GIF it shares, checked to be
     * width x height with all frames in their colours and delays.
     */
    private static BufferedImage[] runProcessing(Intent intent, int width, int height) throws Exception {
        int[] delays = new int[FRAMES];
        BufferedImage[] frames = readGif(EditRoute.runProcessing(intent), delays);
        assertEquals(FRAMES, frames.length);
        for (int i = 0; i < FRAMES; i++) {
            assertEquals(width, frames[i].getWidth());
            assertEquals(height, frames[i].getHeight());
            assertEquals(colour(i), frames[i].getRGB(width / 2, height / 2) & WHITE);
            assertEquals(10, delays[i]);
        }
        return frames;
    }

    private static int colour(int frame) {
        return Color.HSBtoRGB(frame / (float) FRAMES, 1f, 1f) & WHITE;
    }

    /** Puts a 100x80 GIF in the media store: frames in different colours, each with a 25x20 white block top left, for 10 hundredths of a second. */
    private static void storeGif() throws Exception {
        BufferedImage[] frames = new BufferedImage[FRAMES];
        int[] delays = new int[FRAMES];
        for (int i = 0; i < FRAMES; i++) {
            frames[i] = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frames[i].createGraphics();
            g.setColor(new Color(colour(i)));
            g.fillRect(0, 0, 100, 80);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 25, 20);
            g.dispose();
            delays[i] = 10;
        }
        EditRoute.storeGif("in.gif", gif(frames, delays));
    }
}
