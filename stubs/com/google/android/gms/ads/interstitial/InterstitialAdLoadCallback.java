/*
 * Stand-in for the interstitial-ad SDK, which no registry here serves and which is not rebuilt:
 * only what ColorsView calls. Every ad loads at once and is closed by the user at once.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
