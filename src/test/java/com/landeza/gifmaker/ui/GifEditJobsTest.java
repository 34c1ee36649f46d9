/*
 * End-to-end tests of several GIF tools under Robolectric, with the media store provider
 * registered before each test. Quick edit and GIF to video start from home items and go through
 * EditRoute's picker and processing helpers. The delogo and puzzle screens are built directly from
 * intents that carry LocalMedia for GIF files written to the cache directory, and their output is
 * read from the share intent. One test calls the YUV frame converter directly to check a planar
 * frame's byte layout. Results are checked by decoding them: GIF frames and delays with readGif or
 * ImageIO, and video size and frame count with jcodec's MP4 demuxer.
 */
package com.landeza.gifmaker.ui;

import static com.landeza.gifmaker.ui.EditRoute.pickFromHomeItem;
import static com.landeza.gifmaker.ui.EditRoute.readGif;
import static com.landeza.gifmaker.ui.EditRoute.runProcessing;
import static com.landeza.gifmaker.ui.EditRoute.storeGif;
import static com.landeza.gifmaker.ui.EditRoute.waitUntil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.EzToolsActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;
import com.landeza.gifmaker.ui.delogo.DelogoActivity;
import com.landeza.gifmaker.ui.puzzle.GifPuzzleActivity;
import com.landeza.selnenex.SaveQuickEditActivity;
import com.luck.picture.lib.entity.LocalMedia;

import app.video.convert.YuvFrameConverter;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

/** Quick edit and GIF to video, each from its home item through the GIF picker; the tool grid, delogo and puzzle screens, which no route opens, from their intents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEditJobsTest {
    /**
     * The application context is used for resolver queries, openOutputStream and string lookups in
     * the tests and in convert.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // Registers the fake media store under the media authority before each test, so inserts,
        // the picker and the queries all reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** 1:1 crop, then rotate 90, frames 2 to 7, 2x, saved at 100%: 80x80, 6 frames at half the delay. */
    @Test
    public void quickEditSavesCropRotateTrimAndSpeed() throws Exception {
        // Ten 100x80 frames, each 10 hundredths long; the later steps cut these to 80x80 and six
        // frames.
        storeGif("in.gif", gif(100, 80, 10));
        // Home item 1 leads through the picker to the quick editor.
        Intent editIntent = shadowOf(pickFromHomeItem(1)).getNextStartedActivity();
        assertEquals(GifQuickEdit2Activity.class.getName(), editIntent.getComponent().getClassName());
        GifQuickEdit2Activity editor = Robolectric.buildActivity(GifQuickEdit2Activity.class, editIntent).setup().visible().get();
        // 1.5 s of looper time lets the editor load the GIF and lay out its tabs before they are
        // read.
        idle();
        ViewGroup tabs = editor.findViewById(R.id.tabLayout);

        // Tab 1 holds the crop ratios; item 1 is the 1:1 ratio, which takes 80x80 out of 100x80,
        // shown as 80%.
        tabs.getChildAt(1).performClick();
        RecyclerView ratios = editor.findViewById(R.id.list_function);
        ratios.getChildAt(1).performClick();
        idle();
        assertEquals("80% (80x80)", ((TextView) editor.findViewById(R.id.tv_crop)).getText().toString());

        // Tab 2 is rotate; a quarter turn of the square crop leaves it 80x80.
        tabs.getChildAt(2).performClick();
        editor.findViewById(R.id.rotate).performClick();
        idle();

        // Idling after opening tab 3 lets the range bar get its width, which drag uses to place
        // its touches.
        tabs.getChildAt(3).performClick();
        idle();
        View range = editor.findViewById(R.id.video_seekBar);
        // The left thumb moves from 0 to 0.28 of the track and the right from 1 to 0.83; the label
        // check below requires these moves to select six frames.
        drag(range, 0f, 0.28f);
        drag(range, 1f, 0.83f);
        String frameCount = String.format("(%s: 6)", editor.getString(R.string.frame_count));
        // Everything before the last ' (' is dropped, so only the frame-count part of the range
        // label is compared.
        assertEquals(frameCount, ((TextView) editor.findViewById(R.id.tv_range)).getText().toString().replaceAll(".* \\(", "("));

        // Tab 0 holds the speed bar; progress 19 is the 2x step, which halves each delay from 10
        // to 5 as asserted below.
        tabs.getChildAt(0).performClick();
        ((SeekBar) editor.findViewById(R.id.sb_speed)).setProgress(19);

        // Save opens the quick-edit save screen, whose resolution label must show 100% of the
        // 80x80 result.
        editor.findViewById(R.id.buttonSave).performClick();
        Intent saveIntent = shadowOf(editor).getNextStartedActivity();
        SaveQuickEditActivity save = Robolectric.buildActivity(SaveQuickEditActivity.class, saveIntent).setup().get();
        assertEquals(save.getString(R.string.resolution) + ": 100% (80x80)", save.resolutionText.getText().toString());
        // Saving shows a dialog once the looper idles, and tapping save-with-watermark makes the
        // editor start the processing screen read next.
        save.saveButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_with_watermark).performClick();

        Uri out = runProcessing(shadowOf(editor).getNextStartedActivity());
        assertNotNull(out);
        // Six frames with delay 5 each confirm both the trim and the 2x speed.
        int[] delays = new int[6];
        BufferedImage[] frames = readGif(out, delays);
        assertEquals(6, frames.length);
        for (int i = 0; i < 6; i++) {
            assertEquals(80, frames[i].getWidth());
            assertEquals(80, frames[i].getHeight());
            assertEquals(5, delays[i]);
        }
    }

    /** A 24x12 GIF gives a 16x16 video of its 4 frames. */
    @Test
    public void gifToVideoRoundsEachSideToSixteen() throws Exception {
        // A 24x12 source comes out 16x16 below, so both the wider and the narrower side end at 16.
        storeGif("small.gif", gif(24, 12, 4));
        Uri out = runProcessing(convert(pickFromHomeItem(2), null));
        assertNotNull(out);
        // The video is copied to a temporary file because the demuxer reads from a file channel,
        // not a content uri.
        File file = File.createTempFile("out", ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(out)) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        try (SeekableByteChannel channel = NIOUtils.readableChannel(file)) {
            // Only the video track's metadata is read: its frame size, and a total frame count
            // that must equal the GIF's 4 frames.
            DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(channel).getVideoTrack().getMeta();
            assertEquals(16, meta.getVideoCodecMeta().getSize().getWidth());
            assertEquals(16, meta.getVideoCodecMeta().getSize().getHeight());
            assertEquals(4, meta.getTotalFrames());
        }
    }

    /** For a planar encoder with padding, the Y plane comes first, then the padding, then the U and V planes. */
    @Test
    public void planarFrameKeepsItsChromaBehindThePadding() {
        YuvFrameConverter converter = new YuvFrameConverter();
        converter.setSize(4, 2);
        converter.setPadding(2);
        converter.setColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        // With size 4x2, the first 8 bytes are the Y plane. Two zero padding bytes follow, and
        // then the chroma pairs (20, 10) and (21, 11) are split, so the second bytes form the
        // first plane (10, 11) and the first bytes form the next (20, 21).
        byte[] frame = converter.rearrangeChroma(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 20, 10, 21, 11});
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 10, 11, 20, 21}, frame);
    }

    /** A GIF that can no longer be read when it is converted ends in the failure message, with no video stored. */
    @Test
    public void gifToVideoOfBrokenGifFailsAndStoresNothing() throws Exception {
        // A valid 32x32 GIF is stored so the picker lists it; its uri is kept so convert can
        // overwrite it after the convert screen has opened.
        Uri gif = storeGif("broken.gif", gif(32, 32, 3));
        // null means the processing screen finished without starting the share screen.
        assertNull(runProcessing(convert(pickFromHomeItem(2), gif)));
        assertEquals(context.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        // The video table is queried with no filter, so no video row at all may have been added.
        try (Cursor videos = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(0, videos.getCount());
        }
    }

    /** The tool grid's 'Crop GIF' opens the GIF picker for the crop tool (44). */
    @Test
    public void toolGridOpensPickerForTappedTool() {
        // Built with no intent, the tool grid shows its default items.
        EzToolsActivity tools = Robolectric.buildActivity(EzToolsActivity.class).setup().get();
        // Row 0, item 1 is the crop GIF tool; 0 is the default for a missing extra, so an absent
        // tool id also fails the 44 check.
        RecyclerView grid = tools.findViewById(R.id.recyclerView);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        Intent picker = shadowOf(tools).getNextStartedActivity();
        assertEquals(EzMediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(44, picker.getIntExtra(EzMediaPickerActivity.EXTRA_TOOL_ID, 0));
    }

    /** 'Remove' fills the default selection (a quarter in, half wide) with the GIF's surroundings. */
    @Test
    public void delogoFillsSelectedBlock() throws Exception {
        // Built straight from an intent whose local_media extra holds one LocalMedia, with no
        // picker involved.
        Intent intent = new Intent(context, DelogoActivity.class)
                .putExtra("local_media", media(spotGif("spot.gif", 0x3366cc)));
        DelogoActivity delogo = Robolectric.buildActivity(DelogoActivity.class, intent).setup().get();
        // Remove runs the job, and the screen finishes once it has started the share screen read
        // below.
        delogo.findViewById(R.id.delogo).performClick();
        waitUntil(delogo::isFinishing);
        BufferedImage frame = shared(shadowOf(delogo).getNextStartedActivity());
        assertEquals(80, frame.getWidth());
        // The default selection covers x 20 to 60 and y 15 to 45, and (40, 25) lies in the white
        // block (x 30 to 49, y 20 to 29); reading the base colour there shows the block was filled
        // in.
        assertEquals(0x3366cc, frame.getRGB(40, 25) & 0xffffff);
    }

    /** Two GIFs saved as a puzzle: the left half shows the first, the right the second, 350 px on the longer side. */
    @Test
    public void puzzleJoinsGifsSideBySide() throws Exception {
        ArrayList<LocalMedia> gifs = new ArrayList<>();
        gifs.add(media(spotGif("blue.gif", 0x3366cc)));
        gifs.add(media(spotGif("red.gif", 0xcc3333)));
        Intent intent = new Intent(context, GifPuzzleActivity.class)
                .putParcelableArrayListExtra("local_media_list", gifs);
        GifPuzzleActivity puzzle = Robolectric.buildActivity(GifPuzzleActivity.class, intent).setup().get();
        // One idle lets the puzzle screen take in both GIFs before save is chosen through its menu
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
        puzzle.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // peek leaves the started intent queued, so the getNextStartedActivity on the next line
        // still returns it.
        waitUntil(() -> shadowOf(puzzle).peekNextStartedActivity() != null);
        BufferedImage frame = shared(shadowOf(puzzle).getNextStartedActivity());
        assertEquals(350, Math.max(frame.getWidth(), frame.getHeight()));
        // A quarter of the width falls in the left GIF and three quarters in the right. Row 5 of
        // the scaled output is well above the white blocks, which start at source row 20, so each
        // point reads its GIF's base colour.
        assertEquals(0x3366cc, frame.getRGB(frame.getWidth() / 4, 5) & 0xffffff);
        assertEquals(0xcc3333, frame.getRGB(frame.getWidth() * 3 / 4, 5) & 0xffffff);
    }

    /** The first frame of the GIF that the share screen is opened with. */
    private static BufferedImage shared(Intent share) throws Exception {
        // Fails if the screen started anything other than the share screen.
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri uri = share.getParcelableExtra(ShareActivity.EXTRA_URI);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // ImageIO.read decodes only the first frame of the shared GIF.
            return ImageIO.read(in);
        }
    }

    /** 80x60 in one colour with a white block at (30, 20)-(50, 30). */
    private static File spotGif(String name, int colour) throws Exception {
        // 80x60 matches the fixed size that media reports to the screens for each file.
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colour));
        g.fillRect(0, 0, 80, 60);
        g.setColor(Color.WHITE);
        // Covers x 30 to 49 and y 20 to 29.
        g.fillRect(30, 20, 20, 10);
        g.dispose();
        // Written as a single-frame GIF to the cache directory; the screens reach it by file path,
        // not through the media store.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "gif", file);
        return file;
    }

    /**
     * Path and real path both point at the file, with a GIF mime type and a fixed 80x60 size that
     * matches only files made by spotGif.
     */
    private static LocalMedia media(File gif) {
        LocalMedia media = new LocalMedia();
        media.setPath(gif.getAbsolutePath());
        media.setRealPath(gif.getAbsolutePath());
        media.setMimeType("image/gif");
        media.setWidth(80);
        media.setHeight(60);
        return media;
    }

    private static void idle() {
        // 1.5 s of looper time lets delayed posts on the main thread run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Drags the range bar's thumb at fraction from to fraction to; the thumbs are 12 dp wide. */
    private static void drag(View bar, float from, float to) {
        // Thumb width in pixels: 12 dp times the display density.
        float handle = 12 * bar.getResources().getDisplayMetrics().density;
        // The track is what is left after padding and one thumb at each end. For example, width
        // 400 px, no padding and density 1 give a track of 376 and a start of 12, so fraction 0.5
        // touches x = 200.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * handle;
        float start = bar.getPaddingLeft() + handle;
        // All three events share one timestamp, and y = 10 only needs to land on the bar.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start + from * track, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, start + to * track, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, start + to * track, 10, 0));
    }

    /** Opens the GIF-to-video screen the picker started and taps convert, after breaking the GIF if given. */
    private Intent convert(Activity picker, Uri breakGif) throws Exception {
        // The picker has started the GIF-to-video screen; this is checked before the screen is
        // built from that intent.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(GifToVideoActivity.class.getName(), intent.getComponent().getClassName());
        GifToVideoActivity screen = Robolectric.buildActivity(GifToVideoActivity.class, intent).setup().get();
        // Mode wt truncates the GIF after the screen has opened, so the picker saw a valid file
        // but the conversion reads only a header and a few bytes.
        if (breakGif != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(breakGif, "wt")) {
                out.write("GIF89a broken".getBytes());
            }
        }
        screen.findViewById(R.id.convert).performClick();
        // This is the intent for the processing screen, which runProcessing then checks and runs.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A GIF of frames in different colours, each shown for 10 hundredths of a second. */
    private static byte[] gif(int width, int height, int count) throws Exception {
        BufferedImage[] frames = new BufferedImage[count];
        int[] delays = new int[count];
        for (int i = 0; i < count; i++) {
            frames[i] = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frames[i].createGraphics();
            // Hue i / count gives each frame its own fully saturated colour; for example, count 4
            // gives hues 0, 0.25, 0.5 and 0.75.
            g.setColor(new Color(Color.HSBtoRGB(i / (float) count, 1f, 1f)));
            g.fillRect(0, 0, width, height);
            g.dispose();
            // Every frame lasts 10 hundredths, which the quick-edit test expects halved to 5.
            delays[i] = 10;
        }
        return EditRoute.gif(frames, delays);
    }
}
