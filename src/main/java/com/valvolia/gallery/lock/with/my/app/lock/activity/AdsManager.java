/*
 * Wraps a single interstitial ad. setInterstitialAd creates it with the ad unit id from string
 * resources, attaches the caller's listener and starts the first load. requestNewInterstitial
 * loads again on the same object, so it needs setInterstitialAd to have run first.
 */
package com.valvolia.gallery.lock.with.my.app.lock.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valvolia.gallery.lock.with.my.app.lock.R;

public class AdsManager {
	Context context;

	/**
	 * Null until setInterstitialAd runs; each call to it replaces the previous ad object.
	 */
	public InterstitialAd mInterstitialAd;

	public AdsManager(Context context) {
		this.context = context;
	}

	public void setInterstitialAd(AdListener adListener) {
		mInterstitialAd = new InterstitialAd(context);
		String adUnitId = context.getString(R.string.ad_unit_id);
		mInterstitialAd.setAdUnitId(adUnitId);
		mInterstitialAd.setAdListener(adListener);
		requestNewInterstitial();
	}

	public void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

}
