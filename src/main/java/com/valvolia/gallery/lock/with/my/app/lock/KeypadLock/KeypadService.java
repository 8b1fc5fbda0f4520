/*
 * Supplies the keypad lock's receiver to LockService, which registers it when the service is
 * created and unregisters it when it is destroyed.
 */
package com.valvolia.gallery.lock.with.my.app.lock.KeypadLock;

import android.content.BroadcastReceiver;

import com.valvolia.gallery.lock.with.my.app.lock.activity.LockService;

/**
 * Runs while the keypad lock is on and keeps KeyPadLockScreenReceiver registered.
 */
public class KeypadService extends LockService {
    @Override
    protected BroadcastReceiver createReceiver() {
        return new KeyPadLockScreenReceiver();
    }
}
