/*
 * Supplies the slide lock's receiver to LockService, which registers it when the service is
 * created and unregisters it when it is destroyed.
 */
package com.valvolia.gallery.lock.with.my.app.lock.SlideLock;

import android.content.BroadcastReceiver;

import com.valvolia.gallery.lock.with.my.app.lock.activity.LockService;

/**
 * Runs while the slide lock is on and keeps SlideLockScreenReceiver registered.
 */
public class SlideLockService extends LockService {
    @Override
    protected BroadcastReceiver createReceiver() {
        return new SlideLockScreenReceiver();
    }
}
