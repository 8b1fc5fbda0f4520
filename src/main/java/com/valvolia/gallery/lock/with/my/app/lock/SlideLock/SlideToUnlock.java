/*
 * The bar listens to its own seek bar events. onTouchEvent filters out presses ahead of the
 * handle, and onStopTrackingTouch decides on release between calling the listener and resetting
 * the progress to 0.
 */
package com.valvolia.gallery.lock.with.my.app.lock.SlideLock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The slider of the slide lock screen. The user drags its handle: released at the end it calls
 * OnUnlockListener.onUnlock(), released short of the end it goes back to the start.
 */
public class SlideToUnlock extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public interface OnUnlockListener {
        void onUnlock();
    }

    private OnUnlockListener onUnlockListener;

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is its own seek bar listener, so callers set an OnUnlockListener instead.
        // Replacing the seek bar listener would stop the unlock and spring-back handling.
        setOnSeekBarChangeListener(this);
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press on the handle starts a slide: a tap further along the track does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() > getPaddingLeft() + getThumb().getBounds().right) {
            // Rejecting the down event also drops the rest of that gesture, so a tap ahead of the
            // handle cannot move it.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a full slide counts: progress must equal getMax(), so on a bar with a max of 100, a
        // release at 99 springs back.
        if (getProgress() == getMax()) {
            // The listener must be set before the user can complete a slide, as it is called
            // without a null check.
            onUnlockListener.onUnlock();
        } else {
            setProgress(0);
        }
    }
}
