/* Plain stand-in for Google Mobile Ads' InterstitialAd, which the code only declares. */
package com.google.android.gms.ads;

public class InterstitialAd {
}
