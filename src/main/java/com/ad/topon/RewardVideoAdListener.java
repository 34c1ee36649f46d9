package com.ad.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

/**
 * No-op base so subclasses override only the reward callbacks they need.
 */
public class RewardVideoAdListener implements ATRewardVideoListener {
    @Override
    public void onReward(ATAdInfo atAdInfo) {
        // 此回调表示用户已获得奖励
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        // This callback is triggered when the ad starts playing
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        // This callback is triggered when the ad finishes playing
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        // This callback is triggered when ad play failed
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        // This callback is triggered when the ad is closed
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        // This callback is triggered when the ad is clicked
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // This callback is triggered when the ad is loaded successfully
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // This callback is triggered when ad load failed
    }
}
