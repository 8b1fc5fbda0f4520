/*
 * Supplies the pattern lock's receiver to LockService, which registers it when the service is
 * created and unregisters it when it is destroyed.
 */
package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import android.content.BroadcastReceiver;

import com.valvolia.gallery.lock.with.my.app.lock.activity.LockService;

/**
 * Runs while the pattern lock is on and keeps LockScreenReceiver registered.
 */
public class LockScreenService extends LockService {
    @Override
    protected BroadcastReceiver createReceiver() {
        return new LockScreenReceiver();
    }
}
