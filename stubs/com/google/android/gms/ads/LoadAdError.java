package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: a load error; the stand-in's loads never fail.
 */
public class LoadAdError extends AdError {
}
