package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK: a banner is a plain view; loading logs the request.
 */
public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /** A plain view draws no ad, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner loaded for " + adUnitId);
    }
}
