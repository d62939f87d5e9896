/*
 * Stand-in for the interstitial-ad SDK, which no registry here serves and which is not rebuilt:
 * only what ColorsView calls. Every ad loads at once and is closed by the user at once.
 */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
