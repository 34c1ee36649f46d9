/*
 * A single end-to-end test of the text-GIF screen with native graphics, so the exported frames
 * hold real rendered pixels. The test starts AppBackend on a MockWebServer and registers the media
 * provider, then waits for the template list to appear in the fragment container. It picks a
 * template, types "Hi", exports and waits for the share intent. It then decodes the GIF at the
 * shared URI with ImageIO and records each frame's brightest pixel, checking that the text is
 * present in most frames at changing opacities.
 */
package com.landeza.gifmaker.ui.textgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import appbackend.AppBackend;
import mediastore.MediaStoreProvider;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Native graphics mode makes drawing produce real pixels; without it, the decoded frames would
 * carry no text to measure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextGifActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** 'Hi' with the first template (white, fading) exported: the frames hold the text, at opacities that change. */
    @Test
    public void exportedGifHoldsTheFadingText() throws Exception {
        try (MockWebServer backend = new MockWebServer()) {
            backend.setDispatcher(new AppBackend());
            backend.start();
            System.setProperty(AppBackend.BASE_URL_PROPERTY, backend.url("/").toString());
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            // Frames come as the clock moves, as on a device, so the looping text animation runs only while time passes.
            ShadowChoreographer.setPaused(true);
            TextGifActivity activity = Robolectric.buildActivity(TextGifActivity.class,
                    new Intent(context, TextGifActivity.class)).setup().get();
            RecyclerView templates = null;
            // Polls up to 1000 rounds, each a 20 ms real sleep and 20 ms of looper time, until the
            // container's first child is a RecyclerView.
            for (int i = 0; i < 1000 && templates == null; i++) {
                Thread.sleep(20);
                // The choreographer is paused: only a moving clock lets the posted work run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                View shown = ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
                templates = shown instanceof RecyclerView ? (RecyclerView) shown : null;
            }
            assertNotNull(templates);
            // One template at a time: tapping another moves the check to it.
            ((ViewGroup) templates.getChildAt(0)).getChildAt(1).findViewById(R.id.item_text_gif_template).performClick();
            // After tapping the second template, the checked positions are exactly [1]; the later
            // tap on the first template moves the check back.
            assertEquals(List.of(1), ((BindingAdapter) templates.getAdapter()).getCheckedPosition());
            ((EditText) activity.findViewById(R.id.edit_text)).setText("Hi");
            templates.getChildAt(0).findViewById(R.id.item_text_gif_template).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            shadowOf(activity).clickMenuItem(R.id.export);
            Intent share = null;
            // Export runs off the main thread, so each round sleeps 10 ms and then advances the
            // clock 40 ms until ShareActivity is started.
            for (int i = 0; i < 1000 && share == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
                share = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(share);
            Uri uri = share.getParcelableExtra(ShareActivity.EXTRA_URI);

            // The text is white: each frame's brightest pixel is its opacity times the glyphs' own coverage.
            List<Integer> levels = new ArrayList<>();
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 ImageInputStream stream = ImageIO.createImageInputStream(in)) {
                ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
                reader.setInput(stream);
                // getNumImages(true) reads through the whole stream to count the frames.
                for (int f = 0; f < reader.getNumImages(true); f++) {
                    BufferedImage frame = reader.read(f);
                    int brightest = 0;
                    for (int y = 0; y < frame.getHeight(); y++) {
                        for (int x = 0; x < frame.getWidth(); x++) {
                            int rgb = frame.getRGB(x, y);
                            // Red must equal blue in every pixel, so the frame holds only grays in
                            // those channels, as white text on a dark background gives; green is
                            // not checked.
                            assertEquals(rgb & 0xff, rgb >> 16 & 0xff);
                            brightest = Math.max(brightest, rgb & 0xff);
                        }
                    }
                    levels.add(brightest);
                }
            }
            // Fewer than 10 frames would mean the animation was not captured.
            assertTrue("frames " + levels, levels.size() >= 10);
            // Integer division sets the threshold; for example 12 frames require at least 9 frames
            // with some text.
            assertTrue("text in the frames " + levels, levels.stream().filter(l -> l > 0).count() >= levels.size() * 3 / 4);
            // At least five distinct levels, and the brightest must be over four times the
            // dimmest. For example, a min of 40 and a max of 200 pass, since 160 < 200. A frame at
            // 0 makes the second part hold whenever any frame is lit.
            assertTrue("opacities " + levels, new TreeSet<>(levels).size() >= 5
                    && Collections.min(levels) * 4 < Collections.max(levels));
        }
    }
}
