/*
 * Maps a stored theme id straight to an index in THEMES, so only ids 0 to 2 have a background.
 */
package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import com.valvolia.gallery.lock.with.my.app.lock.R;

/**
 * Backgrounds of the pattern lock's themes, by theme id. Id 0 is the default.
 */
public class ThemeManager {
    static final int[] THEMES = {R.drawable.theme0, R.drawable.theme1, R.drawable.theme2};

    public static int getThemeResId(int themeId) {
        return THEMES[themeId];
    }
}
