/*
 * Fills the wallpapers container with one clickable strip per BACKGROUNDS entry. Each strip's tag
 * carries its number, so the single onClick reads the tag of whichever strip was pressed, saves it
 * and closes the picker.
 */
package com.valvolia.gallery.lock.with.my.app.lock.KeypadLock;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.valvolia.gallery.lock.with.my.app.lock.R;

/**
 * Wallpaper picker for the keypad lock, opened by "android.intent.action.wallpaper". It shows the
 * fifteen backgrounds and stores the chosen one's number ("1" to "15") as "position".
 */
public class WallpaperActivity extends Activity implements View.OnClickListener {
    /**
     * Index i of this array is shown as strip i and stored as i + 1, so the array order decides
     * which number means which picture.
     */
    static final int[] BACKGROUNDS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9,
            R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14,
            R.drawable.bg15};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        LinearLayout wallpapers = findViewById(R.id.wallpapers);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            View image = new View(this);
            image.setBackgroundResource(BACKGROUNDS[i]);
            // The tag is one-based: the strip at index 1 shows bg2 and is saved as "2", which the
            // keypad test expects to come back as the bg2 background.
            image.setTag(String.valueOf(i + 1));
            image.setOnClickListener(this);
            // Each strip fills the container's width and is 200 pixels tall.
            wallpapers.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        }
    }

    @Override
    public void onClick(View view) {
        // commit() writes synchronously before finish(), so a lock screen opened right afterwards
        // already reads the new choice.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("position", (String) view.getTag()).commit();
        finish();
    }
}
