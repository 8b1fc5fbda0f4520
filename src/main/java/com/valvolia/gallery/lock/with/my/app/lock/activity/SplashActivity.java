/*
 * Posts one delayed task on a handler bound to the creating thread. When it runs, it starts
 * StartingActivity and finishes this activity, so Back does not return to the splash.
 */
package com.valvolia.gallery.lock.with.my.app.lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.valvolia.gallery.lock.with.my.app.lock.R;
import com.valvolia.gallery.lock.with.my.app.lock.StartingActivity;

/**
 * Splash screen: after a short delay it opens the launcher screen and finishes.
 */
public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds, that is, two seconds.
     */
    static final int SPLASH_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Handler() binds to the looper of the thread running onCreate, the main thread, so the
        // task runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartingActivity.class));
                finish();
            }
        }, SPLASH_DELAY);
    }
}
