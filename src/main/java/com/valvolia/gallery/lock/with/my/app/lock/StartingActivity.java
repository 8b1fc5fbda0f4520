/*
 * Shows a start screen with four image tiles, a banner ad and an options menu. Each tile has its
 * own AdsManager. onClick either shows that manager's loaded interstitial or, if none is loaded,
 * opens the tile's settings screen at once. When a shown interstitial closes, its listener asks
 * for a new one and then opens the same screen, so both paths end at one destination per tile. The
 * menu opens two web pages through ACTION_VIEW intents.
 */
package com.valvolia.gallery.lock.with.my.app.lock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.KeypadActivity;
import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.UserSettingActivity;
import com.valvolia.gallery.lock.with.my.app.lock.SlideLock.SlideLockActivity;
import com.valvolia.gallery.lock.with.my.app.lock.activity.AdsManager;
import com.valvolia.gallery.lock.with.my.app.lock.activity.SplashActivity;

public class StartingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivSlide, ivSlideUp, ivPattern, ivKeypad;
    /**
     * There is one manager per tile, so each onAdClosed listener knows which activity follows its
     * ad.
     */
    AdsManager keypadAdsManager, patternAdsManager, slideAdsManager, slideUpAdsManager;
    AdRequest adRequest;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        Toolbar toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        // getSupportActionBar returns the toolbar here only because it was set as the action bar
        // just above.
        getSupportActionBar().setTitle("Super Lock Screen-All Lock");

        ivSlide = findViewById(R.id.ivSlide);
        ivSlideUp = findViewById(R.id.ivSlideUp);
        ivPattern = findViewById(R.id.ivPattern);
        ivKeypad = findViewById(R.id.ivKeypad);
        adView = findViewById(R.id.adMob);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ivSlide.setOnClickListener(this);
        ivSlideUp.setOnClickListener(this);
        ivPattern.setOnClickListener(this);
        ivKeypad.setOnClickListener(this);

        // The listener has to be set before any click: after an ad is shown, onClick navigates
        // only through onAdClosed. requestNewInterstitial runs before startActivity, so the next
        // tap on this tile checks a newly requested ad.
        keypadAdsManager = new AdsManager(this);
        keypadAdsManager.setInterstitialAd(new AdListener() {
            public void onAdClosed() {
                keypadAdsManager.requestNewInterstitial();
                startActivity(new Intent(StartingActivity.this, KeypadActivity.class));
            }
        });
        patternAdsManager = new AdsManager(this);
        patternAdsManager.setInterstitialAd(new AdListener() {
            public void onAdClosed() {
                patternAdsManager.requestNewInterstitial();
                startActivity(new Intent(StartingActivity.this, UserSettingActivity.class));
            }
        });
        slideAdsManager = new AdsManager(this);
        slideAdsManager.setInterstitialAd(new AdListener() {
            public void onAdClosed() {
                slideAdsManager.requestNewInterstitial();
                startActivity(new Intent(StartingActivity.this, SlideLockActivity.class));
            }
        });

        slideUpAdsManager = new AdsManager(this);
        slideUpAdsManager.setInterstitialAd(new AdListener() {
            public void onAdClosed() {
                slideUpAdsManager.requestNewInterstitial();
                startActivity(new Intent(StartingActivity.this, SplashActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tiles map to KeypadActivity, UserSettingActivity, SlideLockActivity and
        // SplashActivity, with ivSlideUp leading to SplashActivity. An ad that is still loading
        // counts as not loaded, so the tap navigates directly and no ad is shown. A view id
        // outside these four cases is ignored.
        switch (v.getId()) {
            case R.id.ivKeypad:
                if (keypadAdsManager.mInterstitialAd.isLoaded()) {
                    keypadAdsManager.mInterstitialAd.show();
                } else {
                    startActivity(new Intent(StartingActivity.this, KeypadActivity.class));
                }
                break;
            case R.id.ivPattern:
                if (patternAdsManager.mInterstitialAd.isLoaded()) {
                    patternAdsManager.mInterstitialAd.show();
                } else {
                    startActivity(new Intent(StartingActivity.this, UserSettingActivity.class));
                }
                break;
            case R.id.ivSlide:
                if (slideAdsManager.mInterstitialAd.isLoaded()) {
                    slideAdsManager.mInterstitialAd.show();
                } else {
                    startActivity(new Intent(StartingActivity.this, SlideLockActivity.class));
                }
                break;
            case R.id.ivSlideUp:
                if (slideUpAdsManager.mInterstitialAd.isLoaded()) {
                    slideUpAdsManager.mInterstitialAd.show();
                } else {
                    startActivity(new Intent(StartingActivity.this, SplashActivity.class));
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent, and both fall through to the superclass. Its result is
        // returned even when one of these items was handled here.
        if (item.getItemId() == R.id.more_apps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));

        }
        if(item.getItemId() == R.id.privacy_policy){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://lockscreen-dev.example/p/privacy-policy.html")));
        }
        return super.onOptionsItemSelected(item);
    }
}
