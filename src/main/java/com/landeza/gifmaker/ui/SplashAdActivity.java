/*
 * Splash screen that connects to billing, shows a splash ad with a five-second progress bar, and
 * then opens HomeActivity. onCreate shows a loading state and connects BillingService. On success
 * it queries purchases, then on the UI thread passes the mode to TopOnSdk.setBannerMode, starts
 * the progress animation and loads the ad. On failure it shows an error and leaves at once.
 * jumpToMainActivity is reached when the animation ends, when the ad is skipped, or when billing
 * fails, and the jumped flag lets only the first of these start HomeActivity.
 */
package com.landeza.gifmaker.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ad.topon.TopOnSdk;
import com.ad.topon.TopOnSplash;
import com.anythink.core.api.ATAdInfo;
import com.billing.BillingService;
import com.drake.statelayout.StateLayout;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.utils.LoadingDialog;

import callback.LoadStateListener;
import log.Logger;

public class SplashAdActivity extends AppCompatActivity {

    public TopOnSplash topOnSplash = new TopOnSplash();
    public BillingService billingService = new BillingService();
    /**
     * Stays null until billing succeeds, which is why jumpToMainActivity checks it for null.
     */
    public ValueAnimator progressAnimator;
    public ProgressBar progressBar;
    /**
     * Set by the first jumpToMainActivity call so later triggers return early.
     */
    public boolean jumped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        StateLayout layout = findViewById(R.id.state);
        layout.showLoading(null, false, true);
        billingService.connect(this, new LoadStateListener() {
            @Override
            public void onLoaded() {
                Logger.debug("onInitSuccess: ");
                // The result is posted with runOnUiThread because the callback touches views and
                // starts the animator.
                billingService.queryPurchases(mode -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TopOnSdk.setBannerMode(mode);
                        layout.showContent(null);
                        // The timer starts before the ad loads, so the five-second limit also
                        // covers fetching the ad.
                        initProgressAnim();
                        loadSplashAd();
                    }
                }));
            }

            @Override
            public void onLoadFailed() {
                Logger.error("onInitFailed: ");
                layout.showError("Google billing service not available.");
                // The error state is set, but the activity then starts HomeActivity and finishes
                // right away.
                jumpToMainActivity();
            }
        });
    }

    public final void initProgressAnim() {
        Logger.debug("initProgressAnim: ");
        progressBar = findViewById(R.id.progress_bar);

        // The value runs from 0 to 5000 over 5000 ms under a decelerate curve, so it rises faster
        // at the start: halfway through, at 2500 ms, it is already 1 - 0.5² = 0.75 of the range,
        // which is 3750.
        progressAnimator = ValueAnimator.ofInt(0, 5_000);
        progressAnimator.setDuration(5_000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(animation -> updateProgress(animation));
        progressAnimator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        int animatedProgress = (int) animation.getAnimatedValue();
        Logger.debug("animatedProgress = " + animatedProgress);
        progressBar.setProgress(animatedProgress);
        // Only the last frame delivers exactly 5000, so reaching the end of the animation is the
        // timeout that moves on to the home screen.
        if (animatedProgress == 5_000) {
            jumpToMainActivity();
        }
    }

    public final void jumpToMainActivity() {
        Logger.debug("jumpToMainActivity: ");
        // The timeout and the ad's end may both arrive; only the first opens the home screen.
        if (jumped) {
            return;
        }
        jumped = true;
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // Pausing stops further updates, so the timeout check cannot fire again after leaving.
            progressAnimator.pause();
        }

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Zero for both animations makes the switch to the home screen happen with no transition.
        overridePendingTransition(0, 0);
        // Finishing removes the splash, so Back from the home screen does not return here.
        finish();
    }

    public final void loadSplashAd() {
        Logger.debug("loadSplashAd: ");
        FrameLayout adContainer = findViewById(R.id.splash_ad_container);
        TextView skipView = findViewById(R.id.splash_ad_skip);
        // The ad views come from this layout; the listener drives what happens after the ad is
        // shown or skipped.
        topOnSplash.loadAndShow(this, adContainer, skipView, new TopOnSplash.SplashListener() {
            @Override
            public void onSkipped() {
                Logger.debug("jumpToMainActivity: ");
                jumpToMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Logger.debug("onAdShow: ");
                LoadingDialog.dismiss();
                // progressBar is already set here because initProgressAnim runs before
                // loadSplashAd.
                progressBar.setVisibility(View.GONE);
                // Once the ad is visible the timer is paused and never reaches 5000, so only
                // onSkipped moves on to the home screen.
                if (progressAnimator != null && progressAnimator.isRunning()) {
                    progressAnimator.pause();
                }
            }
        });
    }

}
