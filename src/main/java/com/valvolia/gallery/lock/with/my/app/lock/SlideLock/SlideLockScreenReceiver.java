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
    public static Intent intent11=null;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;
            // intent11 is static and is cleared by SlideLockMainActivity on unlock. Until then,
            // later SCREEN_OFF or BOOT_COMPLETED events start no second lock screen.
            if (intent11==null){
                intent11= new Intent(context,SlideLockMainActivity.class);
                // NEW_TASK is needed because the context is not an activity.
                intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                intent11.putExtras(b);
                context.startActivity(intent11);
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            wasScreenOn = true;
            // Screen-on starts the lock screen too when none was started, as after a restart.
            if (intent11==null){
                intent11= new Intent(context,SlideLockMainActivity.class);
                Bundle b = new Bundle();
                intent11.putExtras(b);
                intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent11);
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            if (intent11==null){
                intent11= new Intent(context,SlideLockMainActivity.class);
                intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                intent11.putExtras(b);
                context.startActivity(intent11);
            }
        }
    }
}
