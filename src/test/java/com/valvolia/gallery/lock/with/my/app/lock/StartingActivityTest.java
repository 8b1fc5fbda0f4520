/*
 * Drives the launcher and splash screens under Robolectric and checks the intents they fire. The
 * tile test expects each tap to have started its screen by the time performClick returns. The
 * interstitial stub allows this because show() calls onAdClosed synchronously.
 * getNextStartedActivity pops from the shadow's queue, so each check consumes exactly one start,
 * and the order of taps and checks matters.
 */
package com.valvolia.gallery.lock.with.my.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.KeypadActivity;
import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.UserSettingActivity;
import com.valvolia.gallery.lock.with.my.app.lock.SlideLock.SlideLockActivity;
import com.valvolia.gallery.lock.with.my.app.lock.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Test
    public void tilesOpenTheirScreensThroughTheInterstitial() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        assertEquals("Super Lock Screen-All Lock", activity.getSupportActionBar().getTitle());
        // The banner reads "Ad" only because the stub AdView sets that text in loadAd, so this
        // shows the launcher asked its banner for an ad during setup.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adMob)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        int[] tiles = {R.id.ivKeypad, R.id.ivPattern, R.id.ivSlide, R.id.ivSlideUp};
        // Index-aligned with tiles: tile i must open screens[i], so the second tile, ivPattern,
        // must open UserSettingActivity.
        Class<?>[] screens = {KeypadActivity.class, UserSettingActivity.class, SlideLockActivity.class, SplashActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // The intent is removed as it is read, so each pass sees only the start its own tap
            // caused; a tap that started nothing gives null and fails here.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Each onAdClosed asked for the next interstitial, so the next tap goes through an ad again.
        assertTrue(activity.keypadAdsManager.mInterstitialAd.isLoaded());
    }

    @Test
    public void menuItemsOpenTheirPages() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem hands a menu item with that id to the activity's selection handling
        // without opening the menu.
        shadow.clickMenuItem(R.id.more_apps);
        Intent moreApps = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("play.google.com", moreApps.getData().getHost());
        shadow.clickMenuItem(R.id.privacy_policy);
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("/p/privacy-policy.html", privacy.getData().getPath());
    }

    @Test
    public void splashOpensTheLauncherAfterADelay() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Nothing is started right after setup, so the launch waits on the main looper's clock
        // instead of happening during creation.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Advances the looper's clock by two seconds and runs every message due by then, so this
        // passes only if the splash delay is at most two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StartingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
