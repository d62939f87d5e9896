/*
 * Stand-in for the interstitial-ad SDK, which no registry here serves and which is not rebuilt:
 * only what ColorsView calls. Every ad loads at once and is closed by the user at once.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
