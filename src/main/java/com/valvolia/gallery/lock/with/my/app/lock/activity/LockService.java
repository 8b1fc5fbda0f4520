/*
 * Subclasses only supply the receiver through createReceiver. onCreate builds it once and
 * registers it for the three actions, and onDestroy unregisters the same instance, so the receiver
 * lives exactly as long as the service.
 */
package com.valvolia.gallery.lock.with.my.app.lock.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * A lock's service: while it runs, it keeps that lock's receiver registered for screen off, screen
 * on and boot completed.
 */
public abstract class LockService extends Service {
    /**
     * Kept so onDestroy unregisters the very instance registered in onCreate.
     */
    BroadcastReceiver receiver;

    /**
     * Called once per service creation; each call should return a new receiver.
     */
    protected abstract BroadcastReceiver createReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // The receiver is created before registration; a null here would make registerReceiver
        // fail to deliver anything.
        receiver = createReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
