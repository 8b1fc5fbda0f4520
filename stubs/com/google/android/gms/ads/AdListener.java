// Stand-in for Google Mobile Ads (not served here): the ad events the app listens for.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here; the real AdListener also has load, open and failure callbacks.
     */
    public void onAdClosed() {
    }
}
