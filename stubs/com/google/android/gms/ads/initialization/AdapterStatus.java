package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK: the state of one mediation adapter; the stand-in has none.
 */
public interface AdapterStatus {
}
