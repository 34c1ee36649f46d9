/*
 * Tests the share screen, the GIF player's save-frame button and three rows of the settings
 * screen. Each test registers a fresh media store provider. GIFs are made by `storeGif`, which
 * builds solid-colour frames and stores them through `EditRoute`. The share and feedback checks
 * read the chooser intent the screen started and the send intent inside it. The save-frame check
 * queries the store for PNGs in the save folder and decodes the one it finds.
 */
package com.landeza.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landeza.gifmaker.tools.GifPlayerActivity;
import com.landeza.gifmaker.ui.EditRoute;
import com.landeza.gifmaker.ui.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

/** The share screen's share button, the player's "save frame" and the settings' storage, rate-us and feedback rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // The provider is registered before each test, so `storeGif` and the frame save have a
        // store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Share hands the saved GIF's uri, its type and read access to the system chooser. */
    @Test
    public void shareSendsTheGifThroughTheChooser() throws Exception {
        Uri gif = storeGif(0xFF0000, 0x00FF00);
        Intent open = new Intent(context, ShareActivity.class).putExtra(ShareActivity.EXTRA_URI, gif);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // The click must start the chooser at once; no looper idle runs before the started intent
        // is read.
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in `EXTRA_INTENT`, so the checks below look
        // inside it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertEquals(gif, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the app picked in the chooser could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** "Save frame" in the player stores the first frame, as the GIF has it, as a PNG in the save folder. */
    @Test
    public void playerSavesTheFrameShown() throws Exception {
        // The two frames have different colours, so the saved pixel shows which frame was saved.
        Uri gif = storeGif(0xFF0000, 0x0000FF);
        Intent open = new Intent(context, GifPlayerActivity.class).putExtra("uri", gif);
        GifPlayerActivity player = Robolectric.buildActivity(GifPlayerActivity.class, open).setup().get();
        player.findViewById(R.id.save_frame).performClick();

        // The query keeps only PNG rows whose relative path starts with `DCIM/GifMaker`; the `%`
        // makes the `LIKE` match any rest of the path.
        try (Cursor saved = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME},
                MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ? AND " + MediaStore.MediaColumns.MIME_TYPE + "=?",
                new String[]{"DCIM/GifMaker%", "image/png"}, null)) {
            // Exactly one row shows that one click saved one frame.
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            // The name must start with `frame_1_` and end with `.png`; the middle may be anything.
            assertTrue(saved.getString(1), saved.getString(1).matches("frame_1_.*\\.png"));
            // The content Uri is rebuilt from the row's `_ID` under the images collection.
            Uri png = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getString(0));
            try (InputStream in = context.getContentResolver().openInputStream(png)) {
                BufferedImage frame = ImageIO.read(in);
                // The PNG keeps the GIF's 16x8 size, so the frame was not scaled.
                assertEquals(16, frame.getWidth());
                assertEquals(8, frame.getHeight());
                // Alpha is masked off, so only RGB is compared. Red at (3, 3) shows the first
                // frame was saved, not the blue second one.
                assertEquals(0xFF0000, frame.getRGB(3, 3) & 0xFFFFFF);
            }
        }
    }

    /** The storage row names the folder that saves go to. */
    @Test
    public void storageLocationShowsTheSaveFolder() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView summary = (TextView) ((ViewGroup) row(settings, 2)).getChildAt(1);
        // Row 2 is the storage row; its second child is the summary line.
        assertEquals("Internal storage/DCIM/GifMaker", summary.getText().toString());
    }

    /** Rate us opens the app's page in the store. */
    @Test
    public void rateUsOpensTheStorePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row 3 is rate us.
        row(settings, 3).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
    }

    /** Send feedback asks for a text and hands it, with a subject, to the chooser. */
    @Test
    public void feedbackSendsTheTypedText() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row 4 is send feedback, which opens a dialog with a text field.
        row(settings, 4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText((ViewGroup) dialog.getWindow().getDecorView());
        // The spaces around the text check that the sent text is trimmed.
        input.setText("  the crop is slow  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("the crop is slow", send.getStringExtra(Intent.EXTRA_TEXT));
        // The subject is the feedback row's own title string.
        assertEquals(context.getString(R.string.pref_feedback_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The settings row at index, in the order of the preference XML. */
    private static android.view.View row(SettingsActivity settings, int index) {
        // The walk starts at the content view's first child and steps down while a group has a
        // single child that is also a group. It stops at the first group with several children,
        // which holds the rows in order.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        while (scroll.getChildCount() == 1 && scroll.getChildAt(0) instanceof ViewGroup) {
            scroll = (ViewGroup) scroll.getChildAt(0);
        }
        return scroll.getChildAt(index);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            // The search is depth-first, and the first `EditText` found wins.
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? findEditText((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        // This returns null when the tree has no `EditText`.
        return null;
    }

    /** A 16x8 GIF in the media store, one frame a colour. */
    private static Uri storeGif(int... colors) throws Exception {
        BufferedImage[] frames = new BufferedImage[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Every pixel of each 16x8 frame is set to that frame's colour, so any pixel shows
            // which frame it came from.
            frames[i] = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 8; y++) {
                    frames[i].setRGB(x, y, colors[i]);
                }
            }
        }
        // The second argument is a zero-filled int array with one entry per frame.
        return EditRoute.storeGif("in.gif", EditRoute.gif(frames, new int[colors.length]));
    }
}
