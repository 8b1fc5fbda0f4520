/*
 * Robolectric tests for the slide lock. They cover the settings checkbox and the back
 * confirmation, the preview showing today's date, and the slider's full slide, short slide and
 * off-handle tap. They also cover the camera button's intent and failure toast, and screen events
 * bringing SlideLockMainActivity back after each unlock. The slide helper presses where the handle
 * rests and moves through the halfway point to the target share of the width.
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
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvolia.gallery.lock.with.my.app.lock.SlideLock.SlideLockActivity;
import com.valvolia.gallery.lock.with.my.app.lock.SlideLock.SlideLockMainActivity;
import com.valvolia.gallery.lock.with.my.app.lock.SlideLock.SlideLockScreenReceiver;
import com.valvolia.gallery.lock.with.my.app.lock.SlideLock.SlideLockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SlideLockTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SlideLockScreenReceiver.lockScreenIntent = null;
    }

    /** Drags the slider's handle from the start to the given share of its track and lets go. */
    private static void slide(SlideLockMainActivity lock, float share) {
        // The slider's width and height are read only after this call, because before layout they
        // are zero.
        Ui.idle();
        SeekBar slider = lock.findViewById(R.id.slidetounlock);
        float y = slider.getHeight() / 2f;
        // The press starts at the left padding, where the handle rests at progress 0, so
        // SlideToUnlock accepts it. For example, a share of 0.5 on a 400-wide slider moves through
        // 100 to 200.
        Ui.drag(slider, new float[] {slider.getPaddingLeft(), y},
                new float[] {slider.getWidth() * share / 2, y}, new float[] {slider.getWidth() * share, y});
    }

    @Test
    public void settingsSwitchTheServiceAndAskBeforeClosing() {
        SlideLockActivity settings = Robolectric.setupActivity(SlideLockActivity.class);
        Ui.assertCheckboxSwitchesService(settings, "slideDefaultSet", SlideLockService.class);

        Ui.assertBackAsksBeforeClosing(settings);
    }

    @Test
    public void previewShowsTheLockScreenWithTodaysDate() {
        SlideLockActivity settings = Robolectric.setupActivity(SlideLockActivity.class);
        Ui.clickPreference(settings, "slidePreview");
        Intent preview = shadowOf(settings).getNextStartedActivity();
        SlideLockMainActivity lock = Robolectric.buildActivity(SlideLockMainActivity.class, preview).setup().get();
        assertEquals(new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) lock.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void slidingToTheEndUnlocksAndAShortSlideSpringsBack() {
        // Vibration is switched on so the unlock can be checked for a vibration.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("slideVibration", true).commit();
        SlideLockMainActivity lock = Robolectric.setupActivity(SlideLockMainActivity.class);
        SeekBar slider = lock.findViewById(R.id.slidetounlock);
        slide(lock, 0.5f);
        // Half a slide is released short of the end, so onStopTrackingTouch sets the progress back
        // to 0.
        assertEquals(0, slider.getProgress());
        // A tap at the end of the track, away from the handle, does not slide it.
        Ui.drag(slider, new float[] {slider.getWidth(), 1}, new float[] {slider.getWidth(), 1});
        assertFalse(lock.isFinishing());
        // A share of 1 drags to the full width, which reaches the maximum, so onUnlock runs and
        // the activity finishes.
        slide(lock, 1);
        assertTrue(lock.isFinishing());
        // A slide unlock with "slideVibration" on vibrates for 500 ms.
        assertEquals(500, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void cameraButtonAsksForTheCameraOrSaysItFailed() {
        SlideLockMainActivity lock = Robolectric.setupActivity(SlideLockMainActivity.class);
        lock.findViewById(R.id.camera).performClick();
        // The first click only records the capture intent; nothing yet checks whether any activity
        // can take it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(lock).getNextStartedActivity().getAction());
        // No camera app is installed here: with the host checking, starting it fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        lock.findViewById(R.id.camera).performClick();
        assertEquals("Fail to connect to camera service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenOffBringsTheLockUpAgainAfterEachUnlock() {
        // Only create() is called, which is enough for LockService to register the receiver.
        ServiceController<SlideLockService> service = Robolectric.buildService(SlideLockService.class).create();
        // The first time, a screen-on with no lock shown, as after a restart, brings it up.
        for (int time = 0; time < 3; time++) {
            Intent started = Ui.broadcast(time == 0 ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF);
            assertEquals(SlideLockMainActivity.class.getName(), started.getComponent().getClassName());
            // While the lock is shown, a screen-on starts nothing more.
            assertNull(Ui.broadcast(Intent.ACTION_SCREEN_ON));
            // A full slide unlocks, so the next pass expects a fresh start from the screen-off.
            slide(Robolectric.buildActivity(SlideLockMainActivity.class, started).setup().get(), 1);
        }
        service.destroy();
        // After destroy() the receiver is unregistered, so a screen-off starts nothing.
        assertNull(Ui.broadcast(Intent.ACTION_SCREEN_OFF));
    }
}
