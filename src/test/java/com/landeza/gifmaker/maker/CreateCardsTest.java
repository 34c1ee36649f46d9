/*
 * Robolectric tests that drive two cards of the home screen through to the GIF at the end of the
 * flow, using MakeGifTest's static helpers for opening screens, clicking grid cells, writing media
 * and reading back frames. Each test writes its own media file to public external storage and
 * inserts it into the fake media provider that the @Before method registers. The tests then click
 * through the screens and decode the resulting GIF. They check the frame count, the frame size and
 * a colour sampled at each frame's centre.
 */
package com.landeza.gifmaker.maker;

import static com.landeza.gifmaker.maker.MakeGifTest.BLUE;
import static com.landeza.gifmaker.maker.MakeGifTest.GREEN;
import static com.landeza.gifmaker.maker.MakeGifTest.RED;
import static com.landeza.gifmaker.maker.MakeGifTest.addToMediaStore;
import static com.landeza.gifmaker.maker.MakeGifTest.assertColour;
import static com.landeza.gifmaker.maker.MakeGifTest.cell;
import static com.landeza.gifmaker.maker.MakeGifTest.homeCard;
import static com.landeza.gifmaker.maker.MakeGifTest.next;
import static com.landeza.gifmaker.maker.MakeGifTest.open;
import static com.landeza.gifmaker.maker.MakeGifTest.save;
import static com.landeza.gifmaker.maker.MakeGifTest.writeVideo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.trim.VideoTrimActivity;
import com.landeza.gifmaker.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import mediastore.MediaStoreProvider;
import videodecoder.ShadowMediaMetadataRetriever;

/** The 'edit GIF' and 'camera to GIF' cards of the home screen, to the GIF that the share screen gets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaMetadataRetriever.class)
public class CreateCardsTest {
    /**
     * Frame i of each GIF fixture is drawn in COLOURS[i], so the checks below index this array by
     * frame number.
     */
    static final int[] COLOURS = {RED, GREEN, BLUE};

    @Before
    public void host() {
        // Registering the provider under the "media" authority makes the MediaStore URIs used for
        // inserts and picker queries resolve to it; it must happen before any addToMediaStore
        // call.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The host's media player: Robolectric's, told the length of the 2-second recording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** A red, green, blue 64 x 48 GIF, picked from the 'edit GIF' card and cropped to 1:1: three 48 x 48 frames of its colours. */
    @Test
    public void editGifCardCropsThePickedGif() throws Exception {
        // mkdirs is needed because the public Pictures directory may not exist yet in a fresh
        // Robolectric sandbox.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "colours.gif");
        file.getParentFile().mkdirs();
        // Takes the first GIF writer ImageIO offers; inside prepareWriteSequence/endWriteSequence
        // each writeToSequence call appends one frame.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int colour : COLOURS) {
                BufferedImage frame = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = frame.getGraphics();
                g.setColor(new java.awt.Color(colour));
                g.fillRect(0, 0, 64, 48);
                writer.writeToSequence(new IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        // Without this row the picker would have nothing to list.
        addToMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        // homeCard(2) clicks index 2 of the create list's two-column grid: row 2/2 = 1, column 2%2
        // = 0.
        AbsMyFilesActivity picker = (AbsMyFilesActivity) open(homeCard(2));
        // In the picker's three-column grid, index 0 is row 0, column 0, which is the one picture
        // inserted above.
        cell(picker.listView, 3, 0).performClick();
        Intent makerIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(EzGifMakerActivity.class.getName(), makerIntent.getComponent().getClassName());
        // open starts EzGifMakerActivity, so this cast only succeeds if that class is a
        // MakeGifActivity.
        MakeGifActivity maker = (MakeGifActivity) open(makerIntent);
        // Opens the crop tool and then clicks its second option (child 1), which the size checks
        // below treat as 1:1.
        maker.findViewById(R.id.action_crop).performClick();
        ((RecyclerView) maker.findViewById(R.id.list_crop)).getChildAt(1).performClick();

        List<BufferedImage> frames = save(maker);
        assertEquals(3, frames.size());
        for (int i = 0; i < 3; i++) {
            // A 64 x 48 frame cropped to 1:1 keeps the shorter side, giving 48 x 48.
            assertEquals(48, frames.get(i).getWidth());
            assertEquals(48, frames.get(i).getHeight());
            // (24, 24) is the centre of a 48 x 48 frame, away from any edge blending.
            assertColour(COLOURS[i], frames.get(i).getRGB(24, 24));
        }
    }

    /** The 'camera to GIF' card: the host's camera records a red then a blue second; its whole length gives 20 frames of 64 x 48. */
    @Test
    public void cameraCardTurnsTheRecordedVideoIntoGif() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives the package manager an activity that resolves ACTION_VIDEO_CAPTURE, so the card's
        // capture intent has a target in this test.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Record";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // Index 3 in the two-column create list is row 1, column 1.
        cell(home.findViewById(R.id.create_list), 2, 3).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

        // The file is written only after the capture intent has been checked, as a camera app
        // would do after recording.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VID_1.mp4");
        file.getParentFile().mkdirs();
        // Red then blue at 10 frames a second gives 2 seconds, matching the 2000 ms that the media
        // player shadow reports.
        writeVideo(file, RED, BLUE);
        Uri video = addToMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
        // Delivers the recording's content URI back to the home screen as the camera's result; the
        // home screen then starts the trim screen read on the next line.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));

        VideoTrimActivity trim = (VideoTrimActivity) open(shadowOf(home).getNextStartedActivity());
        // Advancing the main looper by a second lets the trim screen finish loading the video
        // before Next is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<BufferedImage> frames = save(next(trim));
        // The untrimmed 2 seconds at 10 frames a second give 20 frames.
        assertEquals(20, frames.size());
        for (int i = 0; i < 20; i++) {
            assertEquals(64, frames.get(i).getWidth());
            assertEquals(48, frames.get(i).getHeight());
            // Frames 0 to 9 come from the red second and frames 10 to 19 from the blue one; (32,
            // 24) is the centre of 64 x 48.
            assertColour(i < 10 ? RED : BLUE, frames.get(i).getRGB(32, 24));
        }
    }
}
