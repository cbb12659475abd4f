package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK: told how a rewarded ad load ended.
 */
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
