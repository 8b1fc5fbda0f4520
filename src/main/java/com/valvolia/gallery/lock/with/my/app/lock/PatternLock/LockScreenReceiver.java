package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the pattern lock screen on screen-off, screen-on and boot. A non-null lockScreenIntent
 * means a launch is already prepared, so no second one is started.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    public static Intent lockScreenIntent;
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;

            // FLAG_ACTIVITY_NEW_TASK is required because a receiver context has no activity task
            // of its own.
            if (lockScreenIntent == null) {
                lockScreenIntent = new Intent(context, PatternActivity.class);
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();

                lockScreenIntent.putExtras(bundle);
                context.startActivity(lockScreenIntent);
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            wasScreenOn = true;
            // Screen-on starts the lock screen too when none was started, as after a restart.
            if (lockScreenIntent == null) {
                lockScreenIntent = new Intent(context, PatternActivity.class);
                Bundle bundle = new Bundle();
                lockScreenIntent.putExtras(bundle);
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockScreenIntent);
            }
        } else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){

            if (lockScreenIntent == null) {
                lockScreenIntent = new Intent(context, PatternActivity.class);
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                lockScreenIntent.putExtras(bundle);
                context.startActivity(lockScreenIntent);
            }
        }
    }
}
