/*
 * Settings screen for the slide lock, built from a preference XML resource, that keeps
 * SlideLockService running exactly when the stored "slideDefaultSet" flag is true. The flag lives
 * in the default shared preferences, where the checkbox with the same key saves its state. The
 * service is started or stopped to match the flag when the screen is created, when that checkbox
 * is clicked and when Back is pressed. A preview entry opens SlideLockMainActivity, and Back opens
 * a confirmation dialog whose Yes button closes the screen.
 */
package com.valvolia.gallery.lock.with.my.app.lock.SlideLock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.valvolia.gallery.lock.with.my.app.lock.R;

public class SlideLockActivity extends PreferenceActivity {
    /**
     * Built once at the end of onCreate and shown on each Back press, so dispatchKeyEvent relies
     * on onCreate having run.
     */
    AlertDialog alert;
    boolean isDefaultSlide;
    SharedPreferences sharedPrefs,defaultPrefs;
    SharedPreferences idValuePref,idValuePrivate;
    String zeroValue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.slide_settings);
        setContentView(R.layout.activity_slide_lock);
        zeroValue="0";
        idValuePrivate = getSharedPreferences("idValue", MODE_PRIVATE);
        idValuePref=getSharedPreferences("idValue",MODE_PRIVATE);
        sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs=PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so on a first run with nothing stored the service is stopped rather
        // than started.
        isDefaultSlide=sharedPrefs.getBoolean("slideDefaultSet", false);
        if (isDefaultSlide){
            startService(new Intent(SlideLockActivity.this, SlideLockService.class));
        }
        if (!isDefaultSlide) {
            Intent lockIntent = new Intent(getApplicationContext(), SlideLockService.class);
            stopService(lockIntent);
        }
        Preference preview=findPreference("slidePreview");
        preview.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(SlideLockActivity.this, SlideLockMainActivity.class);
                startActivity(i);
                // Returning false marks the click as not consumed, so the preference's own click
                // handling still runs.
                return false;
            }
        });
        final CheckBoxPreference checkBoxDefault = (CheckBoxPreference) findPreference("slideDefaultSet");
        checkBoxDefault.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Reads the stored flag rather than the preference object; the checkbox saves its
                // toggled value before this listener is called, so this is the new state.
                isDefaultSlide = sharedPrefs.getBoolean("slideDefaultSet",false);
                if (isDefaultSlide){
                    startService(new Intent(SlideLockActivity.this, SlideLockService.class));
                }
                if (!isDefaultSlide){
                    stopService(new Intent(SlideLockActivity.this, SlideLockService.class));
                }
                return false;
            }

        });
        final AlertDialog.Builder builder = new AlertDialog.Builder(SlideLockActivity.this);
        builder.setTitle("Exit Settings");
        builder.setMessage("Are you sure you want to exit now?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // No needs no action because the dialog dismisses itself on any button press, leaving the
        // user on the settings screen.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert = builder.create();
    }

    /**
     * Intercepts Back so the screen does not close directly: it shows the exit dialog and brings
     * the service in line with the saved flag. Returning true consumes the key, and all other keys
     * go to the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event){
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            alert.show();
            isDefaultSlide = sharedPrefs.getBoolean("slideDefaultSet", false);
            if (isDefaultSlide) {
                startService(new Intent(SlideLockActivity.this, SlideLockService.class));
            }
            if (!isDefaultSlide) {
                Intent lockIntent = new Intent(getApplicationContext(), SlideLockService.class);
                stopService(lockIntent);
            }
            return true;

        }
        else
            return super.dispatchKeyEvent(event);
    }
}
