// Stand-in for Google Mobile Ads (not served here): a banner that fetches nothing and shows a
// plain label once it is asked for an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets a fixed "Ad" label and requests nothing, unlike the real AdView, which fetches and
     * draws an ad and needs an ad size and unit id first.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
