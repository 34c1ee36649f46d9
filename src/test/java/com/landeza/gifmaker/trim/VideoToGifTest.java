package com.landeza.gifmaker.trim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;
import com.landeza.gifmaker.maker.GifSaveActivity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import videodecoder.ShadowMediaMetadataRetriever;

/** Video to GIF: the trim screen, the maker and its save screen, on a video made here with jcodec. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaMetadataRetriever.class)
public class VideoToGifTest {
    static final int RED = 0xE02020, GREEN = 0x20C020, BLUE = 0x2020E0;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void playerKnowsTheVideo() {
        // The host's media player: Robolectric's, told the length of the 3-second video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** 1.0-2.0 s of red, green, blue seconds at the default 10 fps: ten green frames. */
    @Test
    public void trimmedSecondGivesTenFramesOfItsColour() throws Exception {
        VideoTrimActivity trim = openTrim(video(RED, GREEN, BLUE));
        NumberView start = trim.findViewById(R.id.numberStart);
        NumberView end = trim.findViewById(R.id.numberEnd);
        for (int i = 0; i < 10; i++) {
            start.getChildAt(2).performClick();
            end.getChildAt(0).performClick();
        }
        assertArrayEquals(new long[]{1000, 2000}, trim.trimmer.getTrimRange());

        List<BufferedImage> frames = makeGif(trim);
        assertEquals(10, frames.size());
        for (BufferedImage frame : frames) {
            assertColour(GREEN, frame.getRGB(frame.getWidth() / 2, frame.getHeight() / 2));
        }
    }

    /** The end handle dragged left of the start stops at the start. */
    @Test
    public void endDraggedBeforeStartStopsAtIt() throws Exception {
        VideoTrimActivity trim = openTrim(video(RED, GREEN, BLUE));
        ((NumberView) trim.findViewById(R.id.numberStart)).getChildAt(2).performClick();
        VideoRangeSeekBar bar = trim.findViewById(R.id.video_seekBar);
        float right = bar.getWidth() - bar.getPaddingRight() - 1;
        touch(bar, MotionEvent.ACTION_DOWN, right);
        touch(bar, MotionEvent.ACTION_MOVE, 0);
        touch(bar, MotionEvent.ACTION_UP, 0);
        assertArrayEquals(new long[]{100, 100}, trim.trimmer.getTrimRange());
    }

    private VideoTrimActivity openTrim(Uri video) {
        Intent intent = new Intent().putExtra("uri", video);
        VideoTrimActivity trim = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return trim;
    }

    /** 'next', then the maker's save and the save screen's save; the GIF that comes out, frame by frame. */
    private List<BufferedImage> makeGif(VideoTrimActivity trim) throws Exception {
        trim.findViewById(R.id.next).performClick();
        Intent next = shadowOf(trim).getNextStartedActivity();
        assertEquals(EzGifMakerActivity.class.getName(), next.getComponent().getClassName());
        EzGifMakerActivity maker = Robolectric.buildActivity(EzGifMakerActivity.class, next).setup().get();
        Intent share = run(maker, () -> {
            maker.findViewById(R.id.action_save).performClick();
            return shadowOf(maker).getNextStartedActivity();
        });
        assertEquals(GifSaveActivity.class.getName(), share.getComponent().getClassName());
        GifSaveActivity save = Robolectric.buildActivity(GifSaveActivity.class, share).setup().get();
        save.findViewById(R.id.action_save).performClick();
        Intent done = run(maker, () -> shadowOf(maker).getNextStartedActivity());
        assertEquals(ShareActivity.class.getName(), done.getComponent().getClassName());
        return readGif(done.getParcelableExtra(ShareActivity.EXTRA_URI));
    }

    private static Intent run(Activity screen, Supplier<Intent> step) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = step.get();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing opened from " + screen);
    }

    private List<BufferedImage> readGif(Uri gif) throws Exception {
        assertNotNull(gif);
        List<BufferedImage> frames = new ArrayList<>();
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(gif);
             ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream);
            for (int i = 0; i < reader.getNumImages(true); i++) {
                frames.add(reader.read(i));
            }
        }
        return frames;
    }

    /** A video of one second of each colour, 10 frames a second, 64 x 48, H.264 in MOV. */
    private Uri video(int... colours) throws Exception {
        File file = folder.newFile("clip.mov");
        try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            SequenceEncoder encoder = new SequenceEncoder(out, Rational.R(10, 1), Format.MOV, Codec.H264, null);
            for (int colour : colours) {
                Picture picture = Picture.create(64, 48, ColorSpace.RGB);
                byte[] rgb = picture.getPlaneData(0);
                for (int i = 0; i < rgb.length; i += 3) {
                    rgb[i] = (byte) ((colour >> 16 & 0xff) - 128);
                    rgb[i + 1] = (byte) ((colour >> 8 & 0xff) - 128);
                    rgb[i + 2] = (byte) ((colour & 0xff) - 128);
                }
                for (int i = 0; i < 10; i++) {
                    encoder.encodeNativeFrame(picture);
                }
            }
            encoder.finish();
        }
        return Uri.fromFile(file);
    }

    static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = expected >> shift & 0xff;
            int a = actual >> shift & 0xff;
            assertTrue(String.format("%06x is not %06x", actual & 0xffffff, expected), Math.abs(e - a) < 40);
        }
    }

    private static void touch(VideoRangeSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }
}
