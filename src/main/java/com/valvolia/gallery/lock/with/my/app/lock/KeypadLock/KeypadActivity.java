/*
 * Runs the keypad lock settings screen, built from a preference XML plus a banner ad. A code typed
 * into the keyPadPinCode field is copied to the private "idValue" preferences file under key
 * "idValue", but only if it has four characters. The preview item opens KeypadMainActivity only
 * once such a code is stored. The keyPadDefaultSet checkbox in the default preferences decides
 * whether KeypadService is started or stopped. That check runs on create, on each checkbox click
 * and on each BACK key, and BACK also shows the exit dialog built at the end of onCreate.
 */
package com.valvolia.gallery.lock.with.my.app.lock.KeypadLock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvolia.gallery.lock.with.my.app.lock.R;

public class KeypadActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * pref and sharedPrefs both hold the default preferences, while prefs and Dialog_pref both
	 * hold the "idValue" file.
	 */
	SharedPreferences pref, prefs, sharedPrefs;
	boolean isDefaultKeypad;
	
	EditTextPreference edit_pref;
	SharedPreferences Dialog_pref;
	String value;
	String dialog_value="";
	String editPrefString;
	AlertDialog alert ;
	AdView adView;
	AdRequest adRequest;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.keypad_settings);
		setContentView(R.layout.activity_keypad);

		adView = findViewById (R.id.adMob);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// edit_pref is the code entry field, and its change listener below decides which text
		// reaches the "idValue" file.
		edit_pref = (EditTextPreference) findPreference("keyPadPinCode");
		editPrefString = edit_pref.toString();
		
		prefs = getSharedPreferences("idValue", Context.MODE_PRIVATE); 
		Dialog_pref = getSharedPreferences("idValue", Context.MODE_PRIVATE);
		
		// One editor is created here and shared by every later change event, and each accepted
		// code is committed through it.
		final SharedPreferences.Editor editor = Dialog_pref.edit();
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		isDefaultKeypad = sharedPrefs.getBoolean("keyPadDefaultSet", false);
		
		// Brings KeypadService in line with the stored checkbox state each time the screen is
		// created, so reopening settings starts or stops it again.
		if( isDefaultKeypad == true ) {
		startService(new Intent(this, KeypadService.class));
		}
		
		if( isDefaultKeypad == false ) {
			Intent intent = new Intent(getApplicationContext(), KeypadService.class);
			stopService(intent);
			}
				
		ListPreference lp = (ListPreference) findPreference("keyPadWallpaper");
		lp.setOnPreferenceChangeListener(this);
		lp.setOnPreferenceClickListener(this);
		
		Preference per = findPreference("keyPadPreview");
		// A stored code counts only at exactly four characters. "1234" launches
		// KeypadMainActivity, while "123" shows the four-digit toast and empties the entry field.
		// An empty store reaches that else branch after its own toast.
		per.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
            	 dialog_value = Dialog_pref.getString("idValue", "");
            	 if (dialog_value.length() == 0) {
                 	Toast.makeText(KeypadActivity.this, "Please Set Passcode First",
                 			Toast.LENGTH_LONG).show();

                 }
            	 if (dialog_value.length() <= 4 && dialog_value.length() >=4){
            			 Intent i = new Intent(KeypadActivity.this,
           						KeypadMainActivity.class);
           				startActivity(i);
            	 } 
            else {
                 	Toast.makeText(KeypadActivity.this, "Please enter Four digit code",
                 			Toast.LENGTH_LONG).show();
                 	edit_pref.setText("");
                 }
                
            	return false;
            }
        });
		
		
		edit_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                    Object dialog_value) {

            	// The typed text is put into the field first, and the checks below may blank it
            	// again. Returning false at the end stops the framework from storing the new value
            	// itself.
            	edit_pref.setText(dialog_value.toString());
                KeypadActivity.this.dialog_value = dialog_value.toString();
                
                // The length checks warn and clear the field. Only a four-digit code is written
                // under "idValue" below, so "12345" leaves the stored code as it was.
                if (KeypadActivity.this.dialog_value.length() > 4) {
                	Toast.makeText(KeypadActivity.this, "Please enter Four digit code",
                			Toast.LENGTH_LONG).show();
                	edit_pref.setText("");
                }
                else if(KeypadActivity.this.dialog_value.length() <4) {
                	Toast.makeText(KeypadActivity.this, "Please enter Four digit code",
                			Toast.LENGTH_LONG).show();
                	edit_pref.setText("");
                	
                }
                if (KeypadActivity.this.dialog_value.length() == 0) {
                	Toast.makeText(KeypadActivity.this, "Please enter Four digit code",
                			Toast.LENGTH_LONG).show();
                	edit_pref.setText("");
                }
                
                if (KeypadActivity.this.dialog_value.length() == 4) {
                    editor.putString("idValue", KeypadActivity.this.dialog_value);
                    editor.commit();
                }
                
		    	edit_pref.setSummary("Default Code is 1234");
                return false;
            }

        });
		
		edit_pref.setSummary("Default Code is 1234");
		
		CheckBoxPreference active =(CheckBoxPreference)findPreference("keyPadDefaultSet");
		// A click listener runs after the checkbox has toggled and saved its value, so reading
		// keyPadDefaultSet here gets the new state. Checked enables the code field and starts
		// KeypadService, and unchecked disables the field and stops it.
		active.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
            isDefaultKeypad = sharedPrefs.getBoolean("keyPadDefaultSet", false);
            
			if( isDefaultKeypad == true ) {
				edit_pref.setEnabled(true);
			startService(new Intent(KeypadActivity.this, KeypadService.class));
			
			}
			
			if( isDefaultKeypad == false ) {
				edit_pref.setEnabled(false);
				Intent intent = new Intent(getApplicationContext(), KeypadService.class);
				stopService(intent);
				}
            	return false;
            }
        });
		
	// Set up the Alert Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit Settings");
		builder.setMessage("Are you sure you want to exit now?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// Yes button clicked, close the settings
						dialog.dismiss();
						finish();

					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// No button clicked // do nothing
					}
				});
		// Created once and reused: dispatchKeyEvent shows it on BACK, Yes finishes the activity,
		// and No just lets the dialog close.
		alert = builder.create();

	} // end oncreate
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// BACK is consumed and every other key goes on to the views. This method runs for both key
		// down and key up, so the BACK branch runs twice per press.
		boolean disableKeys = false;

		// POWER, VOLUME_DOWN and HOME have empty branches, so they leave disableKeys false and
		// pass to the default handling like any other key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
			
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			// The activity does not finish here, and it closes only through the dialog's Yes
			// button.
			alert.show();
			isDefaultKeypad = sharedPrefs.getBoolean("keyPadDefaultSet", false);
			
			if( isDefaultKeypad == true ) {
			startService(new Intent(this, KeypadService.class));
			}
			
			if( isDefaultKeypad == false ) {
				Intent intent = new Intent(getApplicationContext(), KeypadService.class);
				stopService(intent);
				}
			
			disableKeys = true;
			
		}
		return disableKeys || super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		
		// Handles the keyPadWallpaper list. Value "2" starts an activity for the wallpaper action
		// string, and "1" or "2" returns true so the list stores the choice. Any other value
		// returns false, and the previous choice stays.
		if (newValue.equals("2")) {
        	
			final Intent i = new Intent("android.intent.action.wallpaper");
        	startActivity(i);
        	return true;
        }
		else if (newValue.equals("1")) {
        	
           	 return true;
           }
		return false;
		
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Reads the choice stored before this click. The "1" branch is empty and false is
		// returned, so the click is not reported as consumed.
		value= sharedPrefs.getString("keyPadWallpaper", "");
		
		if (value.equals("1")) {
        	
            
        }

	
		return false;
	}
	
}
