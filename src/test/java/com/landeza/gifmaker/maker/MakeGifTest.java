/*
 * End-to-end Robolectric tests from the home screen's cards through the file picker, trim screen
 * and maker to the GIF passed to the share screen, plus static helpers that CreateCardsTest
 * imports. Video fixtures are encoded as H.264 in MP4 with jcodec, one colour per second, and
 * picture fixtures are written with ImageIO. Every fixture is inserted into the fake media
 * provider that the @Before method registers. The helpers run the main looper and sleep between
 * attempts until a screen has loaded or an intent has been started, so they work with results that
 * arrive later than the click. save reads the final GIF back with ImageIO, and assertColour
 * compares each colour channel within a tolerance.
 */
package com.landeza.gifmaker.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;
import com.landeza.gifmaker.trim.NumberView;
import com.landeza.gifmaker.trim.VideoRangeSeekBar;
import com.landeza.gifmaker.trim.VideoTrimActivity;
import com.landeza.gifmaker.ui.HomeActivity;
import com.landeza.gifmaker.ui.SettingsActivity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import mediastore.MediaStoreProvider;
import videodecoder.ShadowMediaMetadataRetriever;

/** Video and pictures to GIF, from the home screen's cards to the GIF that the save screen writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaMetadataRetriever.class)
public class MakeGifTest {
    /**
     * Colours are 0xRRGGBB with no alpha; code that compares them against Android colours adds
     * 0xff000000 or masks with 0xffffff.
     */
    static final int RED = 0xE02020, GREEN = 0x20C020, BLUE = 0x2020E0, GREY = 0x808080, ORANGE = 0xFF9800;

    @Before
    public void host() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The host's media player: Robolectric's, told the length of the 3-second video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Red, green, blue seconds trimmed to 1.0-2.0 s at the default 10 fps: ten green frames. */
    @Test
    public void trimmedSecondGivesTenFramesOfItsColour() throws Exception {
        // Three one-second colours, matching the 3000 ms that the media player shadow reports.
        VideoTrimActivity trim = pickVideo(RED, GREEN, BLUE);
        // Presses child 2 of the start NumberView and child 0 of the end one ten times each; the
        // range check that follows is what ties these presses to 1.0 to 2.0 s.
        for (int i = 0; i < 10; i++) {
            tap(trim, R.id.numberStart, 2);
            tap(trim, R.id.numberEnd, 0);
        }
        assertArrayEquals(new long[]{1000, 2000}, trim.trimmer.getTrimRange());

        List<BufferedImage> frames = save(next(trim));
        // One second at the default 10 frames a second gives 10 frames.
        assertEquals(10, frames.size());
        for (BufferedImage frame : frames) {
            assertColour(GREEN, frame.getRGB(frame.getWidth() / 2, frame.getHeight() / 2));
        }
    }

    /** 5 fps chosen in the settings: the first 2 seconds give 10 frames, five of each second. */
    @Test
    public void fpsSettingOfFiveGivesTwoSecondsTenFrames() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the TextView that shows the fps preference title and clicks its parent, the whole
        // preference row.
        View fpsRow = (View) find(settings.findViewById(android.R.id.content), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(settings.getString(R.string.pref_video_fps_title))).getParent();
        fpsRow.performClick();
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        // Chooses item 0 of the dialog's list, which the assertion below expects to be 5 FPS; the
        // setting must be chosen before pickVideo opens the trim screen.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // Child 1 of the row is the summary text that shows the current choice.
        assertEquals("5 FPS", ((TextView) ((ViewGroup) fpsRow).getChildAt(1)).getText().toString());

        VideoTrimActivity trim = pickVideo(RED, GREEN, BLUE);
        for (int i = 0; i < 10; i++) {
            // Only the end is moved here, and the 10-frame count below is consistent with a
            // 2-second range at 5 fps.
            tap(trim, R.id.numberEnd, 0);
        }
        List<BufferedImage> frames = save(next(trim));
        assertEquals(10, frames.size());
        // At 5 fps frame 4 is at 0.8 s, still in the red second, and frame 5 is at 1.0 s, the
        // first green one.
        assertColour(RED, frames.get(4).getRGB(8, 8));
        assertColour(GREEN, frames.get(5).getRGB(8, 8));
    }

    /** The end handle dragged left of the start stops at the start. */
    @Test
    public void endDraggedBeforeStartStopsAtIt() throws Exception {
        VideoTrimActivity trim = pickVideo(RED, GREEN, BLUE);
        // Moves the start before dragging, so that the start is no longer at 0 when the end is
        // dragged to x = 0.
        tap(trim, R.id.numberStart, 2);
        VideoRangeSeekBar bar = trim.findViewById(R.id.video_seekBar);
        // Touches one pixel inside the right padding, where the end handle sits on an untrimmed
        // range, and drags it to x = 0, past the start.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - bar.getPaddingRight() - 1);
        touch(bar, MotionEvent.ACTION_MOVE, 0);
        touch(bar, MotionEvent.ACTION_UP, 0);
        // Equal ends show that the end handle stopped at the start handle instead of crossing it.
        assertArrayEquals(new long[]{100, 100}, trim.trimmer.getTrimRange());
    }

    /** The progress bar moved to the top, then turned off and on again: both positions can still be chosen. */
    @Test
    public void progressBarPositionsStayChoosableAfterTurningItBackOn() throws Exception {
        MakeGifActivity maker = next(pickVideo(RED));
        maker.findViewById(R.id.action_progressbar).performClick();
        CompoundButton toggle = maker.findViewById(R.id.progress_switch);
        // Turns the bar on, moves it to the top, then switches it off and on again before checking
        // that both position buttons are enabled.
        toggle.setChecked(true);
        maker.findViewById(R.id.position_top).performClick();
        toggle.setChecked(false);
        toggle.setChecked(true);
        assertTrue(maker.findViewById(R.id.position_bottom).isEnabled());
        assertTrue(maker.findViewById(R.id.position_top).isEnabled());
    }

    /** Two landscape and two portrait pictures on orange: the pictures of the other shape are letterboxed in orange. */
    @Test
    public void picturesOfTwoSizesAreLetterboxedInTheBackgroundColour() throws Exception {
        int[] colours = {RED, GREEN, BLUE, GREY};
        for (int i = 0; i < colours.length; i++) {
            // Even indices give 80 x 60 landscape pictures and odd ones 60 x 80 portrait pictures;
            // type 1 is BufferedImage.TYPE_INT_RGB.
            BufferedImage image = i % 2 == 0 ? new BufferedImage(80, 60, 1) : new BufferedImage(60, 80, 1);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new java.awt.Color(colours[i]));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p" + i + ".png");
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
            addToMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        }
        // homeCard(1) is row 0, column 1 of the two-column create list.
        AbsMyFilesActivity picker = (AbsMyFilesActivity) open(homeCard(1));
        for (int i = 0; i < 4; i++) {
            // Selects grid indices 0 to 3 in three columns; index 3 wraps to row 1, column 0.
            cell(picker.listView, 3, i).performClick();
        }
        picker.findViewById(R.id.next).performClick();
        MakeGifActivity maker = (MakeGifActivity) open(shadowOf(picker).getNextStartedActivity());
        maker.findViewById(R.id.action_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the first swatch whose ColorDrawable is opaque orange; ColorDrawable colours
        // carry alpha, so 0xff000000 is added to ORANGE.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == (0xff000000 | ORANGE)).performClick();

        List<BufferedImage> frames = save(maker);
        assertEquals(4, frames.size());
        int letterboxed = 0;
        for (BufferedImage frame : frames) {
            // Samples pixel (1, 1), inside the top-left corner, which lies in the padding of a
            // letterboxed frame and in the picture itself otherwise.
            int corner = frame.getRGB(1, 1) & 0xffffff;
            // A pixel counts as orange when its green is within 40 of 0x98 and its red is above
            // 0xd0: RED (green 0x20) and GREY (red 0x80) both fail this test.
            if (Math.abs((corner >> 8 & 0xff) - (ORANGE >> 8 & 0xff)) < 40 && (corner >> 16 & 0xff) > 0xd0) {
                letterboxed++;
            }
        }
        // Exactly two of the four frames must show orange in the corner, so the pictures of one
        // shape fill their frames.
        assertEquals(2, letterboxed);
    }

    /** Home, the 'video to GIF' card, the picker's only video: the trim screen. */
    private VideoTrimActivity pickVideo(int... colours) throws Exception {
        // Writes one second per colour to clip.mp4 and inserts it as the only video, then takes
        // home card 0 and the picker's first cell.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        file.getParentFile().mkdirs();
        writeVideo(file, colours);
        addToMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
        AbsMyFilesActivity picker = (AbsMyFilesActivity) open(homeCard(0));
        cell(picker.listView, 3, 0).performClick();
        VideoTrimActivity trim = (VideoTrimActivity) open(shadowOf(picker).getNextStartedActivity());
        // Advancing the looper by a second lets the trim screen load the video before the caller
        // reads the range or presses Next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return trim;
    }

    /**
     * Builds a fresh home screen on every call, clicks cell index of its two-column create list,
     * and returns the intent that the click started, or null if none was started.
     */
    static Intent homeCard(int index) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        cell(home.findViewById(R.id.create_list), 2, index).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the screen of the intent and waits until it has loaded what it shows. */
    static Activity open(Intent intent) throws Exception {
        // The screen class comes from the intent's component name, so the intent must be explicit.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        if (screen instanceof AbsMyFilesActivity) {
            // For pickers this waits until folders is non-null, which is the state the grid-cell
            // clicks rely on.
            waitFor(() -> ((AbsMyFilesActivity) screen).folders);
        }
        return screen;
    }

    /**
     * Presses Next on the trim screen, checks that it starts EzGifMakerActivity and opens it.
     */
    static MakeGifActivity next(VideoTrimActivity trim) throws Exception {
        trim.findViewById(R.id.next).performClick();
        Intent maker = shadowOf(trim).getNextStartedActivity();
        assertEquals(EzGifMakerActivity.class.getName(), maker.getComponent().getClassName());
        return (MakeGifActivity) open(maker);
    }

    /** The maker's save, then the save screen's: the frames of the GIF that the share screen gets. */
    static List<BufferedImage> save(MakeGifActivity maker) throws Exception {
        // Presses save again on each poll until the maker has started the save screen, since it
        // may not do so before its frames are ready.
        Intent saveScreen = waitFor(() -> {
            maker.findViewById(R.id.action_save).performClick();
            return shadowOf(maker).getNextStartedActivity();
        });
        Activity save = open(saveScreen);
        save.findViewById(R.id.action_save).performClick();
        Intent share = waitFor(() -> shadowOf(maker).getNextStartedActivity());
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        List<BufferedImage> frames = new ArrayList<>();
        // The GIF is read back through the content resolver from the URI in EXTRA_URI.
        Uri gif = share.getParcelableExtra(ShareActivity.EXTRA_URI);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(gif);
             ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream);
            // getNumImages(true) scans the whole stream to count frames, so all the GIF's frames
            // are returned in order.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                frames.add(reader.read(i));
            }
        }
        return frames;
    }

    /**
     * Runs the main looper before each attempt and sleeps 50 ms between attempts, up to 400
     * attempts (about 20 seconds); on timeout it throws an AssertionError.
     */
    private static <T> T waitFor(Supplier<T> step) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = step.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Searches depth first, testing each view before its children, and returns the first match or
     * null.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Inserts only the DATA column holding the file's absolute path and returns the URI of the new
     * row.
     */
    static Uri addToMediaStore(Uri collection, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
    }

    /** One second of each colour, 10 frames a second, 64 x 48, H.264 in an MP4 (QuickTime) file. */
    static void writeVideo(File file, int... colours) throws Exception {
        // Each colour becomes 10 identical 64 x 48 frames at 10 fps, so the video lasts one second
        // per colour.
        try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            SequenceEncoder encoder = new SequenceEncoder(out, Rational.R(10, 1), Format.MOV, Codec.H264, null);
            for (int colour : colours) {
                Picture picture = Picture.create(64, 48, ColorSpace.RGB);
                byte[] rgb = picture.getPlaneData(0);
                for (int i = 0; i < rgb.length; i += 3) {
                    // jcodec stores 8-bit samples shifted down by 128, so a red channel of 0xE0
                    // (224) is written as 96.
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
    }

    /**
     * Checks blue, green and red (shifts 0, 8 and 16) separately, each within 39 of the expected
     * value, and ignores alpha. For example, 0xE02020 against 0xCC2A18 differs by 20, 10 and 8, so
     * it passes.
     */
    static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(String.format("%06x is not %06x", actual & 0xffffff, expected),
                    Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 40);
        }
    }

    /**
     * button is a child index of the NumberView, not a digit value.
     */
    private static void tap(Activity screen, int numberView, int button) {
        ((NumberView) screen.findViewById(numberView)).getChildAt(button).performClick();
    }

    private static void touch(VideoRangeSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at the bar's vertical centre, and it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Rows are the grid's children, so index / span selects the row and index % span the cell:
     * index 3 with span 2 is row 1, cell 1. Only rows that are currently laid out can be reached.
     */
    static View cell(RecyclerView grid, int span, int index) {
        ViewGroup row = (ViewGroup) grid.getChildAt(index / span);
        return row.getChildAt(index % span);
    }
}
