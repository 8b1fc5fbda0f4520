package com.valvolia.gallery.lock.with.my.app.lock.SlideLock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Brings up the slide lock screen on screen-off, screen-on and after boot.
 */
public class SlideLockScreenReceiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;
    public static Intent lockScreenIntent=null;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;
            // lockScreenIntent is static and is cleared by SlideLockMainActivity on unlock. Until
            // then, later SCREEN_OFF or BOOT_COMPLETED events start no second lock screen.
            if (lockScreenIntent==null){
                lockScreenIntent= new Intent(context,SlideLockMainActivity.class);
                // NEW_TASK is needed because the context is not an activity.
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                lockScreenIntent.putExtras(b);
                context.startActivity(lockScreenIntent);
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            wasScreenOn = true;
            // Screen-on starts the lock screen too when none was started, as after a restart.
            if (lockScreenIntent==null){
                lockScreenIntent= new Intent(context,SlideLockMainActivity.class);
                Bundle b = new Bundle();
                lockScreenIntent.putExtras(b);
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockScreenIntent);
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            if (lockScreenIntent==null){
                lockScreenIntent= new Intent(context,SlideLockMainActivity.class);
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                lockScreenIntent.putExtras(b);
                context.startActivity(lockScreenIntent);
            }
        }
    }
}
