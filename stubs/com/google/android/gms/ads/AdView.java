/*
 * Stand-in for the interstitial-ad SDK, which no registry here serves and which is not rebuilt:
 * only what ColorsView calls. Every ad loads at once and is closed by the user at once.
 */
package com.google.android.gms.ads;

/** Only a field type in ColorsView: no banner is shown. */
public class AdView {
}
