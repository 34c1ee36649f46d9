/*
 * Robolectric tests of the save screen's watermark checkbox at two values of the level stored
 * through TopOnSdk.setBannerMode. openSaveScreen reaches that screen by writing two small PNGs to
 * a temporary folder, opening the maker on them and pressing save until the save screen is
 * started. At level 0, unchecking the watermark is refused and a confirm sheet appears. The test
 * follows that sheet's upgrade button to the Pro screen, lays that screen out and checks that its
 * three cards show their titles. The @After method puts the level back to 0, which the unpaid test
 * assumes.
 */
package com.landeza.gifmaker.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ad.topon.TopOnSdk;
import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.ui.GifSaveActivity2;
import com.landeza.gifmaker.ui.ProActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GifSaveScreenTest {
    /**
     * JUnit deletes this folder and the PNG frames in it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetLevel() {
        // The level is set through a static call, so it is reset here so that level 1 from
        // paidSaveStartsWithoutWatermark cannot leak into a later test.
        TopOnSdk.setBannerMode(0);
    }

    /** An unpaid user's save starts with the watermark on; turning it off offers 'upgrade', which opens the Pro cards. */
    @Test
    public void unpaidSaveKeepsWatermarkAndUpgradeOpensPro() throws Exception {
        GifSaveActivity2 save = openSaveScreen();
        CheckBox watermark = save.findViewById(R.id.cb_watermark);
        assertTrue(watermark.isChecked());
        watermark.setChecked(false);
        // The uncheck is refused: the box stays checked, and the sheet searched for below is shown
        // instead.
        assertTrue(watermark.isChecked());
        DialogFragment sheet = null;
        // Keeps the last WatermarkConfirmDialog among the fragments; if none is found, sheet stays
        // null and the next line throws.
        for (Fragment fragment : save.getSupportFragmentManager().getFragments()) {
            sheet = fragment instanceof WatermarkConfirmDialog ? (DialogFragment) fragment : sheet;
        }
        sheet.getDialog().findViewById(R.id.upgrade_pro).performClick();
        Intent pro = shadowOf(save).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), pro.getComponent().getClassName());

        // Builds the Pro screen from the intent that the upgrade button started.
        ProActivity proScreen = Robolectric.buildActivity(ProActivity.class, pro).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = proScreen.getWindow().getDecorView();
        // Forces an exact 1080 x 1920 measure and layout pass on the whole window so that the
        // height checks below see laid-out sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // cards and words are parallel arrays: card i must show words[i] somewhere in its visible
        // text.
        int[] cards = {com.landeza.gifmaker.R.id.card_remove_watermark, com.landeza.gifmaker.R.id.card_remove_ads,
                com.landeza.gifmaker.R.id.card_tip};
        String[] words = {"Remove watermark", "Remove ads", "Tip"};
        for (int i = 0; i < cards.length; i++) {
            View card = proScreen.findViewById(cards[i]);
            assertTrue(card.isShown());
            assertTrue(card.getHeight() > 0);
            // contains matches a substring of all the visible text under the card, which texts
            // joins with newlines.
            assertTrue(texts((ViewGroup) card).contains(words[i]));
        }
    }

    /** From level 1 (watermark bought) the save starts without the watermark. */
    @Test
    public void paidSaveStartsWithoutWatermark() throws Exception {
        // At level 1, which the doc above calls watermark bought, the checkbox is expected to
        // start unchecked.
        TopOnSdk.setBannerMode(1);
        CheckBox watermark = openSaveScreen().findViewById(R.id.cb_watermark);
        assertFalse(watermark.isChecked());
    }

    /** Opens the maker on two pictures and taps its save action. */
    private GifSaveActivity2 openSaveScreen() throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            // Each picture gets one red pixel at (i, i), so the two files differ.
            image.setRGB(i, i, Color.RED);
            File file = folder.newFile("frame" + i + ".png");
            ImageIO.write(image, "png", file);
            images.add(Uri.fromFile(file));
        }
        // The maker gets the pictures as a parcelable list of file URIs under KEY_IMAGES.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EzGifMakerActivity.class)
                .putParcelableArrayListExtra(EzGifMakerActivity.KEY_IMAGES, images);
        EzGifMakerActivity maker = Robolectric.buildActivity(EzGifMakerActivity.class, intent).setup().get();
        Intent next = null;
        // Polls up to 1000 times with a 20 ms sleep, about 20 seconds, pressing save each round
        // until the maker starts an activity; if it never does, next stays null and the assertion
        // below throws.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            maker.findViewById(R.id.action_save).performClick();
            next = shadowOf(maker).getNextStartedActivity();
        }
        assertEquals(GifSaveActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GifSaveActivity2.class, next).setup().get();
    }

    /**
     * Walks the tree depth first and collects the text of each shown TextView followed by '\n'; a
     * hidden TextView is skipped, and only ViewGroups are searched further.
     */
    private static String texts(ViewGroup group) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.isShown()) {
                text.append(((TextView) child).getText()).append('\n');
            } else if (child instanceof ViewGroup) {
                text.append(texts((ViewGroup) child));
            }
        }
        return text.toString();
    }
}
