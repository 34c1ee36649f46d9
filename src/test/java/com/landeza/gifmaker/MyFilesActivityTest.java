/*
 * Tests the saved-files screen reached from home, and the media query behind it. `save` writes
 * real image and video files under external storage and registers them with the store by file
 * path. `openFromHome` clicks home's first edit entry and opens the started intent. `browsers`
 * then waits for each tab's progress layout to hide. `shown` reads the tab's grid names in a fixed
 * order and checks that the save folder is the one shown. The last test calls `MediaStoreQuery`
 * directly to show that a GIF-only query does not change the next query on the same instance.
 */
package com.landeza.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidx.picker.MediaItem;
import com.landeza.gifmaker.tools.GifPlayerActivity;
import com.landeza.gifmaker.ui.HomeActivity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.media.picker.MediaStoreQuery;
import app.mediapicker.MediaBrowserFragment;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MyFilesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // The provider is registered before each test, so `save`'s inserts have a store to go to.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Home's "my files" opens the saved files one tab a type, each on the save folder; a tap on the
     * GIF opens it in the player, where a step leaves the button on "Play".
     */
    @Test
    public void savedFilesAreListedByTypeAndTheGifOpensInThePlayer() throws Exception {
        // The Camera photo is outside the save folder, so no tab may list it.
        save("DCIM/Camera", "photo.png", "image/png");
        Uri gif = save("DCIM/GifMaker", "made.gif", "image/gif");
        save("DCIM/GifMaker", "frame_1.png", "image/png");
        save("DCIM/GifMaker", "made.mp4", "video/mp4");

        MyFilesActivity files = openFromHome();
        List<MediaBrowserFragment> tabs = browsers(files);
        // The all tab shows both saved pictures, GIF first because `shown` sorts it that way,
        // while the video is listed only in the video tab.
        assertEquals(List.of("made.gif", "frame_1.png"), shown(tabs.get(0)));
        // The pictures tab leaves out the GIF.
        assertEquals(List.of("frame_1.png"), shown(tabs.get(1)));
        assertEquals(List.of("made.mp4"), shown(tabs.get(2)));

        MediaBrowserFragment all = tabs.get(0);
        // The item's place in the adapter gives its grid cell. For example, index 4 is row 1,
        // column 1 in `cell`.
        cell(all.functionList, all.itemAdapter.items.indexOf(item(all, "made.gif"))).performClick();
        // The player is started for a result, so it appears in the for-result queue, not the plain
        // one.
        Intent preview = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(GifPlayerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(gif, preview.getParcelableExtra("uri"));

        // The controller is kept so the activity can be paused at the end.
        ActivityController<GifPlayerActivity> player = Robolectric.buildActivity(GifPlayerActivity.class, preview).setup();
        TextView playButton = player.get().findViewById(R.id.play_pause);
        player.get().findViewById(R.id.next_frame).performClick();
        // After a single-frame step, the button is expected to read "Play".
        assertEquals(context.getString(R.string.player_play), playButton.getText().toString());
        player.pause();
    }

    /** With nothing saved, each tab shows the empty state, not the phone's other pictures. */
    @Test
    public void emptySaveFolderShowsTheEmptyState() throws Exception {
        save("DCIM/Camera", "photo.png", "image/png");

        // Only a photo outside the save folder exists, so every tab must fall back to its empty
        // state.
        for (MediaBrowserFragment tab : browsers(openFromHome())) {
            assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
            assertTrue(shown(tab).isEmpty());
        }
    }

    /** A query after a GIF-only one on the same instance lists the other pictures too. */
    @Test
    public void queryAfterGifOnlyQueryIsNotFiltered() throws Exception {
        save("DCIM/GifMaker", "made.gif", "image/gif");
        save("DCIM/GifMaker", "frame_1.png", "image/png");
        MediaStoreQuery query = new MediaStoreQuery();
        // In GIF-only mode, only `made.gif` of the two saved files counts, which gives 1. The same
        // instance in all mode then counts both files, which gives 2.
        assertEquals(1, query.queryFoldersByMode(context, MediaStoreQuery.MODE_GIF_ONLY).get(0).items.size());
        assertEquals(2, query.queryFoldersByMode(context, MediaStoreQuery.MODE_ALL).get(0).items.size());
    }

    private MyFilesActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView edit = home.findViewById(R.id.edit_list);
        ((ViewGroup) edit.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyFilesActivity.class, intent).setup().get();
    }

    /** The browser of each tab (all, pictures, videos), once its folders have loaded. */
    private static List<MediaBrowserFragment> browsers(MyFilesActivity activity) throws InterruptedException {
        List<MediaBrowserFragment> tabs = new ArrayList<>();
        // Every fragment is cast to `MediaBrowserFragment`; any other fragment type throws
        // `ClassCastException` here.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            tabs.add((MediaBrowserFragment) fragment);
        }
        for (MediaBrowserFragment tab : tabs) {
            // Each tab is polled up to 1000 times, 20 ms apart, while its progress layout shows.
            // Each pass idles the main looper so the loaded folders get posted.
            for (int i = 0; i < 1000 && tab.progressLayout.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The tabs must be in the order all, pictures, videos, which the index-based checks in the
        // tests rely on.
        assertEquals(MediaBrowserFragment.TYPE_ALL, tabs.get(0).mediaType);
        assertEquals(MediaBrowserFragment.TYPE_IMAGE, tabs.get(1).mediaType);
        assertEquals(MediaBrowserFragment.TYPE_VIDEO, tabs.get(2).mediaType);
        return tabs;
    }

    /** The names in the grid of the tab, which must show the save folder; none when it shows the empty state. */
    private static List<String> shown(MediaBrowserFragment tab) {
        List<String> names = new ArrayList<>();
        // A tab in its empty state gives an empty list, and its folder name is not checked.
        if (tab.emptyLayout.getVisibility() != View.VISIBLE) {
            assertEquals("GifMaker", tab.folderNameView.getText().toString());
            for (MediaItem item : tab.itemAdapter.items) {
                names.add(item.getDisplayName());
            }
        }
        // Any name ending in `.gif` goes first; the rest are in alphabetical order. For example,
        // `["frame_1.png", "made.gif"]` becomes `["made.gif", "frame_1.png"]`.
        names.sort((a, b) -> a.endsWith(".gif") ? -1 : b.endsWith(".gif") ? 1 : a.compareTo(b));
        return names;
    }

    private static MediaItem item(MediaBrowserFragment tab, String name) {
        for (MediaItem item : tab.itemAdapter.items) {
            if (name.equals(item.getDisplayName())) {
                return item;
            }
        }
        // A missing name fails the test, and the error message is that name.
        throw new AssertionError(name);
    }

    private static View cell(RecyclerView grid, int index) {
        // The grid is read as rows of three cells, so index 4 is child 1 of row 1.
        return ((ViewGroup) grid.getChildAt(index / 3)).getChildAt(index % 3);
    }

    /** Writes a 40x30 file of the type into the folder of the shared storage and registers it with the store. */
    private Uri save(String folder, String name, String mime) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // This passes if the folder already exists or could be created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        // Videos are three blank 40x30 frames at 10 frames a second, 0.3 s in all.
        if (mime.startsWith("video/")) {
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
            for (int i = 0; i < 3; i++) {
                encoder.encodeNativeFrame(Picture.create(40, 30, ColorSpace.RGB));
            }
            encoder.finish();
        } else {
            // `substring(6)` drops the `"image/"` prefix, so `"image/png"` gives the ImageIO
            // format `"png"`. `write` returns false when no writer exists for that format.
            assertTrue(ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), mime.substring(6), file));
        }
        ContentValues values = new ContentValues();
        // The row gives the file's absolute path in `DATA`, with no display name or relative path.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri collection = mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = context.getContentResolver().insert(collection, values);
        // A null Uri means the store refused the row, and the test fails there.
        assertFalse(uri == null);
        return uri;
    }
}
