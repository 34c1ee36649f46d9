/*
 * Robolectric tests for startup and the home menu: the splash opening home, menu taps routing by
 * action id, the splash timeout racing the ad's end, a "remove ads" purchase skipping the splash
 * ad, and a dismissed ad reaching its listener. The tests change static state in BillingClient,
 * BillingService and TopOnSdk, and resetPurchases puts all of it back after each test so that one
 * test's purchase cannot leak into the next. Menu cells are found by grid position, with row
 * index/span and column index%span.
 */
package com.landeza.gifmaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.selnenex.GifOperationsRegistry;

import com.ad.topon.TopOnSdk;
import com.ad.topon.TopOnSplash;
import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.billing.BillingService;
import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.EzMultiImagePickerActivity;
import com.landeza.gifmaker.MyFilesActivity;
import com.landeza.gifmaker.GifNavigatorImpl;
import com.landeza.gifmaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @After
    public void resetPurchases() {
        // These fields are static and outlive the test, so the purchase added in
        // adFreePurchaseSkipsSplashAd must be cleared here.
        BillingClient.ownedPurchases.clear();
        BillingService.userLevel = BillingService.LEVEL_NONE;
        BillingService.removeWatermarkPurchased = false;
        BillingService.removeAdsPurchased = false;
        TopOnSdk.setBannerMode(0);
    }

    /** Splash, then the home screen with its eleven items; a tap on "video to GIF" opens the picker. */
    @Test
    public void splashOpensHomeMenuAndVideoCardStartsPicker() {
        // The navigator delegate is already set before any activity is built in this test.
        assertTrue(GifOperationsRegistry.getDelegate() instanceof GifNavigatorImpl);
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // The splash's move to home is posted, so the looper must run before the started intent
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView create = activity.findViewById(R.id.create_list);
        RecyclerView edit = activity.findViewById(R.id.edit_list);
        // The eleven home items are split between the two lists, so only their sum is checked.
        assertEquals(11, itemCount(create) + itemCount(edit));

        // In a two-span grid, index 0 is row 0, column 0, the video-to-GIF card.
        cell(create, 0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(EzMediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        EzMediaPickerActivity videoPicker = Robolectric.buildActivity(EzMediaPickerActivity.class, picker).setup().get();
        assertEquals(AbsMyFilesActivity.TYPE_VIDEO, videoPicker.mediaType);
        assertEquals(activity.getString(R.string.video_to_gif), videoPicker.getTitle().toString());
    }

    /** Each card and item goes where its action id says: the pickers with their type or tool, or my files. */
    @Test
    public void menuTapsRouteByActionId() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView create = home.findViewById(R.id.create_list);
        RecyclerView edit = home.findViewById(R.id.edit_list);

        // With span 2, index 1 is row 0, column 1, and index 2 is row 1, column 0.
        cell(create, 1).performClick();
        assertEquals(EzMultiImagePickerActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        cell(create, 2).performClick();
        Intent gifPicker = nextScreen(home);
        assertEquals(AbsMyFilesActivity.TYPE_GIF, gifPicker.getIntExtra(AbsMyFilesActivity.EXTRA_TYPE, -1));
        // The GIF picker carries a type but no tool id, so the getIntExtra default of -1 comes
        // back.
        assertEquals(-1, gifPicker.getIntExtra(EzMediaPickerActivity.EXTRA_TOOL_ID, -1));

        // Tool ids for edit-list indexes 1 to 6 in a four-span grid; for example i = 3 gives index
        // 4, which is row 1, column 0, and expects tool 43? No: expects tools[3] = 44.
        int[] tools = {40, 41, 42, 44, 45, 43};
        for (int i = 0; i < tools.length; i++) {
            gridCell(edit, 4, i + 1).performClick();
            assertEquals(tools[i], nextScreen(home).getIntExtra(EzMediaPickerActivity.EXTRA_TOOL_ID, -1));
        }
        // Index 0 of the edit list is the my-files item, not a tool.
        gridCell(edit, 4, 0).performClick();
        assertEquals(MyFilesActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    /** The ad's end and the five-second timeout both arrive; home opens once. */
    @Test
    public void timeoutAfterAdEndDoesNotOpenHomeTwice() {
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        SplashAdActivity splash = controller.get();
        // Six seconds of looper time passes the timeout, so home has already been started before
        // the ad-end call just below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        splash.jumpToMainActivity();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After the one home intent the queue is empty, so the second jump started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** A user who bought "remove ads" gets banner mode 2: no splash ad loads and home opens at once. */
    @Test
    public void adFreePurchaseSkipsSplashAd() {
        // The purchase is recorded before the splash is built, so the billing check at startup
        // already sees it.
        BillingClient.ownedPurchases.add(new Purchase(BillingService.SKU_REMOVE_ADS, "token",
                Purchase.PurchaseState.PURCHASED, true));
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingService.LEVEL_ADS, TopOnSdk.bannerMode);
        // No splash ad object was ever made, because the ad-free level stops the load.
        assertNull(splash.topOnSplash.splashAd);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the shown splash ad is dismissed, the listener hears of the dismiss before it is let go. */
    @Test
    public void dismissedSplashAdReachesTheListener() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        TopOnSplash ad = new TopOnSplash();
        ad.loadAndShow(splash, new FrameLayout(splash), new TextView(splash), new TopOnSplash.SplashListener() {
            @Override
            public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extra) {
                heard.add("dismiss");
            }

            @Override
            public void onSkipped() {
                heard.add("skipped");
            }
        });
        // The dismiss callback is driven directly, and the listener must hear "dismiss" and then
        // "skipped", in that order.
        ad.onAdDismiss(new ATAdInfo(), null);
        assertEquals(List.of("dismiss", "skipped"), heard);
    }

    private static int itemCount(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static android.view.View cell(RecyclerView grid, int index) {
        return gridCell(grid, 2, index);
    }

    /**
     * Each RecyclerView child is treated as a row ViewGroup; for example span 4 and index 5 give
     * row 1, column 1.
     */
    private static android.view.View gridCell(RecyclerView grid, int span, int index) {
        android.view.ViewGroup row = (android.view.ViewGroup) grid.getChildAt(index / span);
        return row.getChildAt(index % span);
    }

    private static Intent nextScreen(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }
}
