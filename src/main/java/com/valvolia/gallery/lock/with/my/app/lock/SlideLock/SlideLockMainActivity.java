/*
 * Full-screen lock screen that shows above the system keyguard, keeps the display on and displays
 * today's date until the user completes the slide on the SlideToUnlock view. On unlock it clears
 * SlideLockScreenReceiver.lockScreenIntent, which lets the receiver launch a fresh lock screen on
 * the next screen event. It then vibrates if the "slideVibration" preference is set, and finishes.
 * Key dispatch swallows Home and returns false for every other key without passing it on. A click
 * handler starts the camera capture activity.
 */
package com.valvolia.gallery.lock.with.my.app.lock.SlideLock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolia.gallery.lock.with.my.app.lock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SlideLockMainActivity extends Activity implements View.OnClickListener, SlideToUnlock.OnUnlockListener {
    boolean activateVibration;
    TextView date;
    RelativeLayout rlayout;
    SharedPreferences sharedPrefs, positionPrefs,
            vibrationPrefs, homePrefs;
    String storeposition;
    private SlideToUnlock slideToUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_slide);
        slideToUnlock = findViewById(R.id.slidetounlock);
        slideToUnlock.setOnUnlockListener(new SlideToUnlock.OnUnlockListener() {
            @Override
            public void onUnlock() {
                // Clearing the shared static is what re-arms the receiver; while it is non-null,
                // screen-off, screen-on and boot events start no new lock screen.
                SlideLockScreenReceiver.lockScreenIntent = null;
                vibrate();
                finish();
            }
        });
        // commit writes the flag synchronously, so it is stored before the lock screen finishes
        // starting.
        SharedPreferences pre = getSharedPreferences("spSlideHome", MODE_PRIVATE);
        SharedPreferences.Editor ed = pre.edit();
        ed.putBoolean("slideHome", true);
        ed.commit();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rlayout = findViewById(R.id.one);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        positionPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        vibrationPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        homePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once per creation, so a change to the vibration setting applies from the next lock
        // screen.
        activateVibration = sharedPrefs.getBoolean("slideVibration", false);
        storeposition = positionPrefs.getString("position", "");
        date = findViewById(R.id.date);
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // The pattern gives abbreviated weekday and month names in the device locale, a two-digit
        // day and a four-digit year, all in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault());
        date.setText(sdf.format(cal.getTime()));
    }

    @Override
    public void onUnlock() {
        SlideLockScreenReceiver.lockScreenIntent = null;
        vibrate();
        finish();
    }

    public void vibrate() {
        if (activateVibration) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 milliseconds; when the setting is off, the unlock is silent.
            v.vibrate(500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            return true;
        } else
            return false;
    }

    @Override
    public void onClick(View v) {

        try {
            // Any exception while starting the capture intent, such as no app to handle it, is
            // reported with a short toast instead of crashing.
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 0);
        } catch (Exception e) {
            Toast.makeText(this, "Fail to connect to camera service", Toast.LENGTH_SHORT).show();

        }

    }
}
