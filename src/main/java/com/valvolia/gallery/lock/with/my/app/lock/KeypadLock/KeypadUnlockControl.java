/*
 * Holds only a nested callback interface with a single no-argument unlock method.
 */
package com.valvolia.gallery.lock.with.my.app.lock.KeypadLock;

/**
 * Unlock callback of the keypad lock screen.
 */
public class KeypadUnlockControl {
    public interface OnUnlockListener {
        void onUnlock();
    }
}
