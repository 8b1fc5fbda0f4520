/*
 * Loads the pattern_settings screen and wires four keys. A click on the checkbox re-runs
 * matchService, "change pattern" opens ChangeActivity, and both list choices go through
 * onPreferenceChange, which copies the chosen value as an int into a separate private file. The
 * checkbox's own value lives in the default shared preferences, where matchService reads it.
 */
package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.valvolia.gallery.lock.with.my.app.lock.R;

/**
 * Pattern lock settings: the on/off checkbox, "change pattern", and the dot style and background
 * theme that ChangeActivity and PatternActivity read as "myIcon" and "myTheme".
 */
public class UserSettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    /**
     * These are the default preferences, assigned in onCreate before matchService first reads
     * them.
     */
    SharedPreferences sharedPrefs;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pattern_settings);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // As on the other settings screens, the service is matched to the stored checkbox each
        // time this screen opens and each time the checkbox is clicked.
        matchService();
        findPreference("patternDefaultSet").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // By the time this click listener runs, the checkbox has already toggled and
                // stored its new value, so matchService sees the new state.
                matchService();
                // Returning false leaves the click to the normal preference handling.
                return false;
            }
        });
        findPreference("patternChange").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(UserSettingActivity.this, ChangeActivity.class));
                return false;
            }
        });
        findPreference("patternIcon").setOnPreferenceChangeListener(this);
        findPreference("patternTheme").setOnPreferenceChangeListener(this);
    }

    /**
     * Starting a service that is already running does not create it again, so repeated calls keep
     * a single registered receiver. Stopping one that is not running does nothing.
     */
    void matchService() {
        Intent intent = new Intent(this, LockScreenService.class);
        if (sharedPrefs.getBoolean("patternDefaultSet", false)) {
            startService(intent);
        } else {
            stopService(intent);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // List values arrive as strings and are parsed to int; for example, "4" becomes 4.
        int id = Integer.parseInt((String) newValue);
        // Any key other than patternIcon is taken as the theme, since only these two keys have
        // this listener.
        if (preference.getKey().equals("patternIcon")) {
            getSharedPreferences("iconPreference", MODE_PRIVATE).edit().putInt("myIcon", id).commit();
        } else {
            getSharedPreferences("themePreference", MODE_PRIVATE).edit().putInt("myTheme", id).commit();
        }
        // Returning true lets the list preference also keep its own value in the default
        // preferences.
        return true;
    }
}
