/*
 * On create it reads three private preference files: the saved pattern, the theme id for the frame
 * background, and the dot style id that picks which of six Lock9Views to show. The shown view's
 * callback compares each finished drawing with the saved string. On a match it clears the
 * receiver's pending intent and finishes; otherwise it shows a toast and waits.
 */
package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolia.gallery.lock.with.my.app.lock.R;

/**
 * Pattern lock screen, shown over the keyguard on ChangeActivity's layout: the chosen dot style's
 * Lock9View on the chosen theme's background. The pattern saved under "Pattern" unlocks it.
 */
public class PatternActivity extends Activity {
    /**
     * Indexed by the stored "myIcon" value, which is 0 when none is stored, giving
     * lock_viewFirstTry.
     */
    static final int[] LOCK_VIEWS = {R.id.lock_viewFirstTry, R.id.lock_viewFirstTry1, R.id.lock_viewFirstTry2,
            R.id.lock_viewFirstTry3, R.id.lock_viewFirstTry4, R.id.lock_viewFirstTry5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        // These flags let the window appear above the keyguard, cover the status bar and keep the
        // screen on while it waits for a drawing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The pattern is read once at creation, so a pattern saved while this screen is open is
        // not seen until it is created again.
        final String pattern = getSharedPreferences("PatternLock", MODE_PRIVATE).getString("Pattern", "");
        ((TextView) findViewById(R.id.tvMsg)).setText(R.string.draw_pattern_msg);
        findViewById(R.id.frameLayout).setBackgroundResource(ThemeManager.getThemeResId(
                getSharedPreferences("themePreference", MODE_PRIVATE).getInt("myTheme", 0)));
        Lock9View lockView = findViewById(
                LOCK_VIEWS[getSharedPreferences("iconPreference", MODE_PRIVATE).getInt("myIcon", 0)]);
        lockView.setVisibility(View.VISIBLE);
        lockView.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // Both sides are 1-based digit strings; for example, drawing dots 1, 4, 7, 8, 9
                // gives "14789".
                if (password.equals(pattern)) {
                    // The static intent is cleared before finishing. The tests' repeated
                    // screen-off passes each start this screen again after it.
                    LockScreenReceiver.lockScreenIntent = null;
                    finish();
                } else {
                    // A wrong drawing leaves the screen up, and Lock9View has already cleared
                    // itself for the next try.
                    Toast.makeText(PatternActivity.this, "Wrong pattern, try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
