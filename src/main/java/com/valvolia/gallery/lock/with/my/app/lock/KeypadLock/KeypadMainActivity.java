/*
 * Shows a full-screen keypad over the lock screen and closes it when the typed digits match the
 * stored PIN. onCreate wires every digit image to onClick and loads the PIN, window flags,
 * vibration setting and background from preferences. Each tap in onClick appends its digit to the
 * static keypad_lock_new, bumps keypad_click and calls unlock(), which fills the progress circles
 * and checks the entry. A match goes through onUnlock, which clears the receiver's
 * lockScreenIntent, writes keyPadHome false, finishes and may vibrate. The typed state lives in
 * static fields, so it belongs to the process rather than to one activity instance.
 */
package com.valvolia.gallery.lock.with.my.app.lock.KeypadLock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.valvolia.gallery.lock.with.my.app.lock.R;

public class KeypadMainActivity extends Activity implements KeypadUnlockControl.OnUnlockListener, View.OnClickListener {
    /**
     * Counts taps since the last reset. unlock() reads 1 to 4 to pick which circle to fill, and
     * resets the count to 0 after a miss at 4 or after a match. Because it is static, a partial
     * count survives a new instance of this activity in the same process.
     */
    public static int keypad_click = 0;
    /**
     * keypad_lock holds the stored PIN loaded in onCreate. keypad_lock_new collects one character
     * per tap and is emptied on the same resets as keypad_click.
     */
    public static String keypad_lock = "", keypad_lock_new = "";
    SharedPreferences.Editor prefEditor;
    SharedPreferences preferences;
    ImageView img_one_k, img_two_k, img_three_k, img_four_k, img_five_k, img_six_k, img_seven_k,
            img_eight_k, img_nine_k, img_zero_k, circle_one, circle_two, circle_three, circle_four;
    /**
     * Tap sound, started on every digit tap and released in onDestroy.
     */
    MediaPlayer mp;
    /**
     * Read once in onCreate from keyPadVibration, default false; vibrate() checks it.
     */
    boolean activateVibration;
    int target_repeat = 0;
    AdRequest adRequest;
    LinearLayout rlayout;
    SharedPreferences sharedPrefs, positionPrefs, wallpaperPrefs, sharedPrefs4;
    String storeposition, wallpaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_keypad);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefEditor = preferences.edit();
        img_one_k = findViewById(R.id.img_one_k);
        img_two_k = findViewById(R.id.img_two_k);
        img_three_k = findViewById(R.id.img_three_k);
        img_four_k = findViewById(R.id.img_four_k);
        img_five_k = findViewById(R.id.img_five_k);
        img_six_k = findViewById(R.id.img_six_k);
        img_seven_k = findViewById(R.id.img_seven_k);
        img_eight_k = findViewById(R.id.img_eight_k);
        img_nine_k = findViewById(R.id.img_nine_k);
        img_zero_k = findViewById(R.id.img_zero_k);
        circle_one = findViewById(R.id.circle_one);
        circle_two = findViewById(R.id.circle_two);
        circle_three = findViewById(R.id.circle_three);
        circle_four = findViewById(R.id.circle_four);

        img_one_k.setOnClickListener(this);
        img_two_k.setOnClickListener(this);
        img_three_k.setOnClickListener(this);
        img_four_k.setOnClickListener(this);
        img_five_k.setOnClickListener(this);
        img_six_k.setOnClickListener(this);
        img_seven_k.setOnClickListener(this);
        img_eight_k.setOnClickListener(this);
        img_nine_k.setOnClickListener(this);
        img_zero_k.setOnClickListener(this);
        mp = MediaPlayer.create(KeypadMainActivity.this, R.raw.sound);

        SharedPreferences prefs = getSharedPreferences("idValue", Context.MODE_PRIVATE);
        // The PIN is the string under key idValue in the prefs file of the same name. With none
        // saved it is 1234, so taps 1, 2, 3, 4 unlock.
        keypad_lock = prefs.getString("idValue", "1234");

        // Logs target_repeat, which is still its initial 0 here because nothing in this activity
        // assigns it.
        Log.e("Target Repeat", "" + target_repeat);

        // Sets flag c in keypad_handle_home to true on every creation; commit writes it
        // synchronously, before the window flags are added.
        SharedPreferences pre = getSharedPreferences("keypad_handle_home", MODE_PRIVATE);
        SharedPreferences.Editor ed = pre.edit();
        ed.putBoolean("c", true);
        ed.commit();
        // Lets this window show over the keyguard, hides the status bar and keeps the display on
        // while it is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rlayout = findViewById(R.id.one);
        // All four handles open the same default preferences file as preferences above; they only
        // group the reads that follow.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        positionPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        wallpaperPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefs4 = PreferenceManager.getDefaultSharedPreferences(this);

        activateVibration = sharedPrefs.getBoolean("keyPadVibration", false);
        storeposition = positionPrefs.getString("position", "");
        wallpaperId = wallpaperPrefs.getString("keyPadWallpaper", "");
        // keyPadWallpaper selects the background. The value 1 gives bg, 2 picks one of bg1 to bg15
        // from the position key, and any other value, including the empty default, leaves the
        // layout's own background.
        if(wallpaperId.equals("1")){
            rlayout.setBackgroundResource(R.drawable.bg);
        }
        if(wallpaperId.equals("2")) {
            // Each position maps to its own background. An empty or unknown position falls back
            // to bg.
            if (storeposition.equals("1")) {
                rlayout.setBackgroundResource(R.drawable.bg1);
            } else if (storeposition.equals("2")) {
                rlayout.setBackgroundResource(R.drawable.bg2);
            } else if (storeposition.equals("3")) {
                rlayout.setBackgroundResource(R.drawable.bg3);
            } else if (storeposition.equals("4")) {
                rlayout.setBackgroundResource(R.drawable.bg4);
            } else if (storeposition.equals("5")) {
                rlayout.setBackgroundResource(R.drawable.bg5);
            } else if (storeposition.equals("6")) {
                rlayout.setBackgroundResource(R.drawable.bg6);
            } else if (storeposition.equals("7")) {
                rlayout.setBackgroundResource(R.drawable.bg7);
            } else if (storeposition.equals("8")) {
                rlayout.setBackgroundResource(R.drawable.bg8);
            } else if (storeposition.equals("9")) {
                rlayout.setBackgroundResource(R.drawable.bg9);
            } else if (storeposition.equals("10")) {
                rlayout.setBackgroundResource(R.drawable.bg10);
            } else if (storeposition.equals("11")) {
                rlayout.setBackgroundResource(R.drawable.bg11);
            } else if (storeposition.equals("12")) {
                rlayout.setBackgroundResource(R.drawable.bg12);
            } else if (storeposition.equals("13")) {
                rlayout.setBackgroundResource(R.drawable.bg13);
            } else if (storeposition.equals("14")) {
                rlayout.setBackgroundResource(R.drawable.bg14);
            } else if (storeposition.equals("15")) {
                rlayout.setBackgroundResource(R.drawable.bg15);
            } else {
                rlayout.setBackgroundResource(R.drawable.bg);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every digit case does the same steps: play the sound, count the tap, append the digit,
        // then let unlock() update the circles and check the entry. Ids not listed here are
        // ignored.
        switch (view.getId()) {
            case R.id.img_one_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "1";
                unlock();
                break;

            case R.id.img_two_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "2";
                unlock();
                break;

            case R.id.img_three_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "3";
                unlock();
                break;

            case R.id.img_four_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "4";
                unlock();
                break;

            case R.id.img_five_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "5";
                unlock();
                break;

            case R.id.img_six_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "6";
                unlock();
                break;

            case R.id.img_seven_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "7";
                unlock();
                break;

            case R.id.img_eight_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "8";
                unlock();
                break;

            case R.id.img_nine_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "9";
                unlock();
                break;

            case R.id.img_zero_k:
                mp.start();
                ++keypad_click;
                keypad_lock_new += "0";
                unlock();
                break;
        }
    }


    /**
     * Called after each tap, with keypad_click already incremented. Example with PIN 1234: taps 1,
     * 2, 3 fill circles one to three and match nothing. A fourth tap of 5 fills circle four, then
     * the first branch sets all circles back to corcle, clears the input and shows tryAgain. A
     * fourth tap of 4 skips that branch, and the equality test unlocks. A stored PIN shorter than
     * four characters matches as soon as its length is typed; a longer one is cleared at four taps
     * before it can match.
     */
    void unlock() {

        if (keypad_click == 1) {
            circle_one.setBackgroundResource(R.drawable.circle_fill);
        }

        if (keypad_click == 2) {
            circle_two.setBackgroundResource(R.drawable.circle_fill);
        }

        if (keypad_click == 3) {
            circle_three.setBackgroundResource(R.drawable.circle_fill);
        }

        if (keypad_click == 4) {
            circle_four.setBackgroundResource(R.drawable.circle_fill);
        }
        if (keypad_click == 4 && !keypad_lock_new.equalsIgnoreCase(keypad_lock)) {
            circle_one.setBackgroundResource(R.drawable.corcle);
            circle_two.setBackgroundResource(R.drawable.corcle);
            circle_three.setBackgroundResource(R.drawable.corcle);
            circle_four.setBackgroundResource(R.drawable.corcle);
            keypad_lock_new = "";
            keypad_click = 0;
            Toast.makeText(KeypadMainActivity.this, "tryAgain", Toast.LENGTH_LONG).show();
        }

        // The match check compares the whole typed string to the stored PIN. It is skipped after a
        // reset, so the emptied input is never matched.
        else if (keypad_lock.equals(keypad_lock_new)) {
            Toast.makeText(getApplicationContext(), "unlock", Toast.LENGTH_LONG).show();
            // onUnlock calls finish(), which only schedules the close, so the two resets after it
            // still run.
            onUnlock();
            keypad_click = 0;
            keypad_lock_new = "";
        }
    }

    /**
     * Runs on a match from unlock(). It clears the receiver's static lockScreenIntent, stores
     * keyPadHome false in spKeyPadHome with a synchronous commit, then finishes. vibrate() comes
     * after finish(), which does not end the method, so the buzz still happens when enabled.
     */
    @Override
    public void onUnlock() {
        KeyPadLockScreenReceiver.lockScreenIntent=null;

        SharedPreferences pre=getSharedPreferences("spKeyPadHome", MODE_PRIVATE);

        SharedPreferences.Editor ed=pre.edit();

        ed.putBoolean("keyPadHome",false);

        ed.commit();
        finish();
        vibrate();
    }

    /**
     * Buzzes for 1000 ms, only when keyPadVibration was true when the activity was created.
     */
    public void vibrate() {
        if (activateVibration) {

            //Use below Line of code to vibrate phone

            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player created in onCreate before the superclass teardown.
        mp.release();
        super.onDestroy();
    }

    /**
     * Reports every key as not handled by returning false, without passing it to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    /**
     * Returns true, consuming the event, only for KEYCODE_HOME. The power and volume-down tests
     * always hold when the code is HOME, so the third test alone decides. Every other key returns
     * false without calling super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_POWER
                && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_HOME
                )

            return true;
        else
            return false;
    }
}
