package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: an ad error; the stand-in's ads never fail.
 */
public class AdError {
}
