/*
 * Builds the launcher activity under Robolectric through its whole lifecycle and prints what it
 * shows rather than asserting it. The output is the action bar title, each tile's content
 * description with a hidden marker, and the banner's text, for a person to read.
 */
package com.valvolia.gallery.lock.with.my.app.lock;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the launcher screen goes through its lifecycle as on a
 * device, and what it shows is printed. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int tile : new int[] {R.id.ivKeypad, R.id.ivPattern, R.id.ivSlide, R.id.ivSlideUp}) {
            View view = activity.findViewById(tile);
            // isShown is false when the view or any of its ancestors is not visible, so a tile
            // hidden through its parent is also marked.
            System.out.println("Tile: " + view.getContentDescription() + (view.isShown() ? "" : " (hidden)"));
        }
        System.out.println("Banner: " + ((TextView) activity.findViewById(R.id.adMob)).getText());
    }
}
