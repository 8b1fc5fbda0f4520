package com.valvolia.gallery.lock.with.my.app.lock.KeypadLock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens KeypadMainActivity in a new task on screen-off, screen-on and boot. The latest screen
 * state is kept in wasScreenOn.
 */
public class KeyPadLockScreenReceiver extends BroadcastReceiver {

	public static boolean wasScreenOn = true;   
	public static Intent lockScreenIntent;

		@Override
		public void onReceive(Context context, Intent intent) {
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	            wasScreenOn = false;
	            // lockScreenIntent is static and is cleared by KeypadMainActivity on unlock. Until
	            // then, later events start no second lock screen and only update wasScreenOn.
	            if( lockScreenIntent==null){
	            	lockScreenIntent = new Intent(context, KeypadMainActivity.class); 
	                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
	                // context.
	                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                
	            	Bundle data = new Bundle();
				
					lockScreenIntent.putExtras(data);
	            	context.startActivity(lockScreenIntent);
	            	}
	        			        
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	            wasScreenOn = true;
	            if( lockScreenIntent==null){
	            lockScreenIntent = new Intent(context, KeypadMainActivity.class); 
				Bundle data = new Bundle();
				
				lockScreenIntent.putExtras(data);
	            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(lockScreenIntent);
	            }
	            
	        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
	        
	            if( lockScreenIntent==null){
		            lockScreenIntent = new Intent(context, KeypadMainActivity.class);
		            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            
		            Bundle data = new Bundle();
					
					lockScreenIntent.putExtras(data);
		            context.startActivity(lockScreenIntent);
	            }
	        }
}}
