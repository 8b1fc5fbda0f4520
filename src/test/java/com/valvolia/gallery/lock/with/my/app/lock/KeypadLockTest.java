/*
 * Robolectric tests that drive the keypad lock end to end. They cover the settings screen storing
 * the PIN and switching KeypadService, the preview guard, and the lock screen's circles, toasts,
 * vibration and unlock. They also cover the service bringing the lock back after screen events and
 * the wallpaper choice reaching the lock background. Local helpers read the stored PIN, press
 * digit keys and read a view's background resource id.
 */
package com.valvolia.gallery.lock.with.my.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.KeyPadLockScreenReceiver;
import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.KeypadActivity;
import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.KeypadMainActivity;
import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.KeypadService;
import com.valvolia.gallery.lock.with.my.app.lock.KeypadLock.WallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeypadLockTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The host's part: the key click sound gets media info, as a device's player would have.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The intent is a static field, so it is reset here so that a lock left pending by one
        // test does not carry into the next.
        KeyPadLockScreenReceiver.lockScreenIntent = null;
    }

    private String storedPin() {
        // The PIN is kept in the private file "idValue" under the key "idValue"; the default is
        // returned when nothing has been stored.
        return context.getSharedPreferences("idValue", Context.MODE_PRIVATE).getString("idValue", "");
    }

    private void typePin(KeypadMainActivity lock, String pin) {
        // The array index is the digit, so keys[digit - '0'] maps '7' to img_seven_k.
        int[] keys = {R.id.img_zero_k, R.id.img_one_k, R.id.img_two_k, R.id.img_three_k, R.id.img_four_k,
                R.id.img_five_k, R.id.img_six_k, R.id.img_seven_k, R.id.img_eight_k, R.id.img_nine_k};
        for (char digit : pin.toCharArray()) {
            lock.findViewById(keys[digit - '0']).performClick();
        }
    }

    private int backgroundOf(View view) {
        // Returns the resource id the background was created from, so the assertions can compare
        // it with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsStoreOnlyAFourDigitPinAndSwitchTheService() {
        KeypadActivity settings = Robolectric.setupActivity(KeypadActivity.class);
        Ui.enterText(settings, "keyPadPinCode", "1234");
        assertEquals("1234", storedPin());
        // A five-digit entry is refused with a toast, and the earlier "1234" stays stored.
        Ui.enterText(settings, "keyPadPinCode", "12345");
        assertEquals("Please enter Four digit code", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", storedPin());

        // The service checks use the checkbox key "keyPadDefaultSet" and KeypadService.
        Ui.assertCheckboxSwitchesService(settings, "keyPadDefaultSet", KeypadService.class);

        Ui.assertBackAsksBeforeClosing(settings);
    }

    @Test
    public void previewNeedsAFourDigitPin() {
        KeypadActivity settings = Robolectric.setupActivity(KeypadActivity.class);
        Ui.clickPreference(settings, "keyPadPreview");
        // With no PIN stored, the preview shows both toasts and starts no activity.
        assertTrue(ShadowToast.showedToast("Please Set Passcode First"));
        assertTrue(ShadowToast.showedToast("Please enter Four digit code"));
        assertNull(shadowOf(settings).getNextStartedActivity());

        Ui.enterText(settings, "keyPadPinCode", "4321");
        Ui.clickPreference(settings, "keyPadPreview");
        // Once a four-digit PIN is stored, the same click starts KeypadMainActivity.
        assertEquals(KeypadMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenFillsCirclesRefusesAWrongPinAndUnlocksWithTheRightOne() {
        context.getSharedPreferences("idValue", Context.MODE_PRIVATE).edit().putString("idValue", "1234").commit();
        // Vibration is switched on so the unlock can be checked for a vibration at the end.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("keyPadVibration", true).commit();
        KeypadMainActivity lock = Robolectric.setupActivity(KeypadMainActivity.class);

        typePin(lock, "12");
        // Two digits fill only the first two circles; the third circle still shows the empty
        // drawable.
        assertEquals(R.drawable.circle_fill, backgroundOf(lock.findViewById(R.id.circle_two)));
        assertEquals(R.drawable.corcle, backgroundOf(lock.findViewById(R.id.circle_three)));
        typePin(lock, "35");
        // The fourth digit completes "1235", which does not match, so a toast appears, the circles
        // empty and the screen stays.
        assertEquals("tryAgain", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.corcle, backgroundOf(lock.findViewById(R.id.circle_one)));
        assertFalse(lock.isFinishing());

        // After the wrong attempt, four fresh digits start a new entry, and the right PIN finishes
        // the screen.
        typePin(lock, "1234");
        assertEquals("unlock", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
        // The vibrator reports the length of the last vibration, 1000 ms for a keypad unlock.
        assertEquals(1000, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void withNoPinStoredOnlyTheDefaultCodeUnlocks() {
        // Nothing is stored under "idValue" in this test, yet "1234" unlocks while "5678" does
        // not.
        KeypadMainActivity lock = Robolectric.setupActivity(KeypadMainActivity.class);
        typePin(lock, "5678");
        assertEquals("tryAgain", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        typePin(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void screenOffBringsTheLockUpWhileTheServiceRuns() {
        context.getSharedPreferences("idValue", Context.MODE_PRIVATE).edit().putString("idValue", "1234").commit();
        // Only create() is called, which is enough for LockService to register the receiver.
        ServiceController<KeypadService> service = Robolectric.buildService(KeypadService.class).create();
        // The first time, a screen-on with no lock shown, as after a restart, brings it up.
        for (int time = 0; time < 3; time++) {
            Intent started = Ui.broadcast(time == 0 ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF);
            assertEquals(KeypadMainActivity.class.getName(), started.getComponent().getClassName());
            // While the lock is shown, a screen-on starts nothing more.
            assertNull(Ui.broadcast(Intent.ACTION_SCREEN_ON));
            // Unlocking before the next pass is required, because each pass expects a new start
            // from the screen-off.
            typePin(Robolectric.buildActivity(KeypadMainActivity.class, started).setup().get(), "1234");
        }
        service.destroy();
        // After destroy() the receiver is unregistered, so a screen-off starts nothing.
        assertNull(Ui.broadcast(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void chosenWallpaperIsTheLockScreenBackground() {
        KeypadActivity settings = Robolectric.setupActivity(KeypadActivity.class);
        // Choice 1 of the wallpaper list opens the picker through an intent, and resolveActivity
        // confirms that it lands on WallpaperActivity.
        Ui.choose(settings, "keyPadWallpaper", 1);
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(),
                context.getPackageManager().resolveActivity(picker, 0).activityInfo.name);

        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class, picker).setup().get();
        LinearLayout list = wallpapers.findViewById(R.id.wallpapers);
        assertEquals(15, list.getChildCount());
        // The second strip is bg2 and is saved as "2". The lock created next shows it behind view
        // "one".
        list.getChildAt(1).performClick();
        assertTrue(wallpapers.isFinishing());
        KeypadMainActivity lock = Robolectric.setupActivity(KeypadMainActivity.class);
        assertEquals(R.drawable.bg2, backgroundOf(lock.findViewById(R.id.one)));

        // Choice 0 brings back the default bg background.
        Ui.choose(settings, "keyPadWallpaper", 0);
        lock = Robolectric.setupActivity(KeypadMainActivity.class);
        assertEquals(R.drawable.bg, backgroundOf(lock.findViewById(R.id.one)));
    }
}
