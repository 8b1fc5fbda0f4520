/*
 * Robolectric tests for the pattern lock. They cover the settings screen switching
 * LockScreenService and opening ChangeActivity, and ChangeActivity saving a pattern only after a
 * matching second drawing. They check that the chosen dot style and theme appear on both
 * ChangeActivity and PatternActivity. They also check that screen events bring PatternActivity up
 * and that only the saved pattern unlocks it. setUp clears LockScreenReceiver's static intent so
 * each test begins with no lock pending.
 */
package com.valvolia.gallery.lock.with.my.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.ChangeActivity;
import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.LockScreenReceiver;
import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.LockScreenService;
import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.PatternActivity;
import com.valvolia.gallery.lock.with.my.app.lock.PatternLock.UserSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LockScreenReceiver.lockScreenIntent = null;
    }

    private void savePattern(String pattern) {
        // Writes the same file and key that PatternActivity reads, as 1-based digits.
        context.getSharedPreferences("PatternLock", Context.MODE_PRIVATE).edit().putString("Pattern", pattern).commit();
    }

    private static int backgroundOf(Activity activity) {
        // Reads the resource id behind the frameLayout background that PatternActivity sets from
        // the theme.
        return shadowOf(activity.findViewById(R.id.frameLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsSwitchTheServiceAndOpenChangePattern() {
        UserSettingActivity settings = Robolectric.setupActivity(UserSettingActivity.class);
        Ui.assertCheckboxSwitchesService(settings, "patternDefaultSet", LockScreenService.class);
        Ui.clickPreference(settings, "patternChange");
        assertEquals(ChangeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatternIsSavedOnlyWhenTheConfirmationMatches() {
        ChangeActivity change = Robolectric.setupActivity(ChangeActivity.class);
        View confirm = change.findViewById(R.id.lock_viewConfirm);
        // Dots are 1-based as in the stored string. The drawing 1, 2, 3, 5, 7, 8, 9 is a Z and is
        // saved as "1235789".
        Ui.drawPattern(change.findViewById(R.id.lock_viewFirstTry), 1, 2, 3, 5, 7, 8, 9);
        // The first drawing only reveals the confirm view and the redraw message; nothing is saved
        // yet.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(change.getString(R.string.redraw_confirm_pattern_msg),
                ((TextView) change.findViewById(R.id.tvMsg)).getText().toString());

        // A different second drawing gives the toast, keeps the confirm view up and leaves the
        // screen open.
        Ui.drawPattern(confirm, 1, 5, 9);
        assertEquals("You have drawn the wrong Pattern", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertFalse(change.isFinishing());

        Ui.drawPattern(confirm, 1, 2, 3, 5, 7, 8, 9);
        // A matching second drawing saves the pattern, returns to the settings and finishes.
        assertEquals("1235789", context.getSharedPreferences("PatternLock", Context.MODE_PRIVATE).getString("Pattern", ""));
        assertEquals(UserSettingActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(change.isFinishing());
    }

    @Test
    public void chosenDotStyleAndThemeAreUsed() {
        UserSettingActivity settings = Robolectric.setupActivity(UserSettingActivity.class);
        // Choice 4 selects LOCK_VIEWS[4], lock_viewFirstTry4, and choice 2 selects THEMES[2],
        // theme2.
        Ui.choose(settings, "patternIcon", 4);
        Ui.choose(settings, "patternTheme", 2);

        ChangeActivity change = Robolectric.setupActivity(ChangeActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.lock_viewFirstTry4).getVisibility());
        // The default dot view is hidden once another style is chosen.
        assertEquals(View.GONE, change.findViewById(R.id.lock_viewFirstTry).getVisibility());
        assertEquals(R.drawable.theme2, backgroundOf(change));
        PatternActivity lock = Robolectric.setupActivity(PatternActivity.class);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lock_viewFirstTry4).getVisibility());
        assertEquals(R.drawable.theme2, backgroundOf(lock));
    }

    @Test
    public void screenOffBringsTheLockUpAndOnlyTheSavedPatternUnlocks() {
        // Saved as 1-based digits: the left column 1, 4, 7, then along the bottom row to 9.
        savePattern("14789");
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        // The first time, a screen-on with no lock shown, as after a restart, brings it up.
        for (int time = 0; time < 3; time++) {
            Intent started = Ui.broadcast(time == 0 ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF);
            assertEquals(PatternActivity.class.getName(), started.getComponent().getClassName());
            PatternActivity lock = Robolectric.buildActivity(PatternActivity.class, started).setup().get();
            // No style is chosen in this test, so "myIcon" is 0 and lock_viewFirstTry is the
            // visible view.
            View lockView = lock.findViewById(R.id.lock_viewFirstTry);
            // A prefix of the saved pattern is still wrong: 1, 4, 7 gives "147", not "14789".
            Ui.drawPattern(lockView, 1, 4, 7);
            assertEquals("Wrong pattern, try again", ShadowToast.getTextOfLatestToast());
            assertFalse(lock.isFinishing());
            Ui.drawPattern(lockView, 1, 4, 7, 8, 9);
            assertTrue(lock.isFinishing());
        }
        service.destroy();
        // With the service destroyed, the receiver no longer answers a screen-off.
        assertNull(Ui.broadcast(Intent.ACTION_SCREEN_OFF));
    }
}
