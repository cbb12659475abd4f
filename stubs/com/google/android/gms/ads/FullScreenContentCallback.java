package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: what a full-screen ad reports.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdImpression() {}

    public void onAdClicked() {}
}
