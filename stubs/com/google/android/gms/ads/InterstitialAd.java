// Stand-in for Google Mobile Ads (not served here): an interstitial that fetches nothing. It is
// loaded as soon as it is asked for, and show() shows nothing: the ad counts as closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once, whereas the real loadAd completes asynchronously through onAdLoaded or
        // onAdFailedToLoad.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // Closed synchronously inside show(); the real ad reports closing only after the user
        // dismisses it.
        adListener.onAdClosed();
    }
}
