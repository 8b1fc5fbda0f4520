/*
 * Test helpers that act on the lock screens through real view, key and preference events, then let
 * the main looper run so that dialogs, broadcasts and service starts take effect before the caller
 * checks them. clickPreference is the base of the preference helpers. enterText and choose open a
 * dialog with it and then act on that dialog. The assert helpers pair it with Robolectric's queues
 * of started and stopped services. drag and drawPattern turn points into one touch gesture, and
 * broadcast reads the next queued activity start after a system broadcast.
 */
package com.valvolia.gallery.lock.with.my.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * What a user does on these screens (taps a preference, drags a finger, turns the screen off), and
 * the checks that the lock settings screens share.
 */
final class Ui {
    private Ui() {
    }

    /** Lets the main thread run what is due, frames included, as it would while the user looks. */
    static void idle() {
        // Gives 100 ms of virtual time; a post delayed longer than that stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void clickPreference(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by key, not position; the first match wins, and preferences without a key
            // are skipped, since equals is called on the argument.
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // The position alone selects the preference, so no item view is passed.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached when no item on the shown list has the key, including preferences that sit on a
        // nested screen.
        throw new AssertionError("no preference " + key);
    }

    /** Opens a text preference's dialog, types the text and presses OK. */
    static void enterText(PreferenceActivity activity, String key, String text) {
        clickPreference(activity, key);
        // The preference's dialog exists only once it has been clicked, so it is read after
        // clickPreference.
        EditTextPreference preference = (EditTextPreference) activity.findPreference(key);
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's dismissal, on which the preference stores the typed text, is delivered by
        // the looper, so the value may not be saved until this runs.
        idle();
    }

    /** Opens a list preference's dialog and picks the entry at the index. */
    static void choose(PreferenceActivity activity, String key, int index) {
        clickPreference(activity, key);
        ListPreference preference = (ListPreference) activity.findPreference(key);
        // Idled before the tap so that the shown dialog's list is set up when an entry is picked.
        idle();
        ((AlertDialog) preference.getDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    /** Ticks the lock's checkbox twice: the service is started, then stopped. */
    static void assertCheckboxSwitchesService(PreferenceActivity settings, String key, Class<?> service) {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Discards one earlier stop, if any, so that the stop checked below is the one this helper
        // causes.
        application.getNextStoppedService();
        clickPreference(settings, key);
        // The checkbox must start unticked: the first click has to start the service and the
        // second has to stop it.
        assertEquals(service.getName(), application.getNextStartedService().getComponent().getClassName());
        clickPreference(settings, key);
        assertEquals(service.getName(), application.getNextStoppedService().getComponent().getClassName());
    }

    /** BACK asks "Exit Settings": No keeps the screen open, Yes closes it. */
    static void assertBackAsksBeforeClosing(Activity settings) {
        // NEGATIVE goes first: after No the screen must still be open, and after Yes the loop ends
        // with the screen finishing.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(settings.isFinishing());
            // Only a down event is sent, with no matching up, so the dialog must come from
            // handling the key press itself.
            settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Returns the most recently shown dialog in the whole app.
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Exit Settings", shadowOf(exit).getTitle().toString());
            exit.getButton(button).performClick();
            idle();
        }
        assertTrue(settings.isFinishing());
    }

    /** Presses at the first point, moves through the others and lifts at the last. */
    static void drag(View view, float[]... points) {
        // Every event shares one down time, which marks them as one gesture, and event times step
        // 1 ms per point.
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Two points give DOWN then UP; a single point gives only DOWN, because index 0 is
            // tested first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            boolean handled = view.dispatchTouchEvent(MotionEvent.obtain(start, start + i, action, points[i][0], points[i][1], 0));
            // As in a window: a view that turns down the press gets none of the gesture's other events.
            if (!handled && i == 0) {
                // Refused move or up events do not end the loop.
                return;
            }
        }
    }

    /** Draws a pattern through the dots 1-9 of a 3x3 pattern view, once it is laid out. */
    static void drawPattern(View view, int... dots) {
        // Layout must have run first, or getWidth and getHeight are zero and every point lands at
        // the origin.
        idle();
        // One slot more than the dots, so the final dot is sent twice, as a MOVE and then as the
        // UP; an empty dots list fails with an index of -1.
        float[][] points = new float[dots.length + 1][];
        for (int i = 0; i < dots.length; i++) {
            // Dot n sits in column (n-1)%3 and row (n-1)/3, centred in its cell: on a 300x300 view
            // dot 5 maps to (150,150) and dot 3 to (250,50).
            points[i] = new float[] {((dots[i] - 1) % 3 + 0.5f) * view.getWidth() / 3,
                    ((dots[i] - 1) / 3 + 0.5f) * view.getHeight() / 3};
        }
        points[dots.length] = points[dots.length - 1];
        drag(view, points);
    }

    /** Sends a system broadcast such as screen off and returns the activity it started, if any. */
    static Intent broadcast(String action) {
        // Receivers run only when the looper does, hence the idle before the started activity is
        // read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        idle();
        // Pops the application's queue of started activities: null when nothing started, and an
        // earlier unread start comes out first.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
