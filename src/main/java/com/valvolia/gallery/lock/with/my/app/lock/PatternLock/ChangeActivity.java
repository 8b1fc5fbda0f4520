/*
 * Lets the user set a new unlock pattern by drawing it twice on one of six pattern grids. onCreate
 * reads the icon id from iconPreference to show the matching first-try Lock9View, and the theme id
 * from themePreference for the background, then gives every grid a callback. A first-try callback
 * keeps the drawing in the static firstPattern and swaps its grid for the paired confirm grid. The
 * confirm callback compares the new drawing with firstPattern; on a match it saves it as Pattern
 * in the PatternLock file, opens UserSettingActivity and finishes. Only the pair chosen by the
 * icon id is shown, though all twelve callbacks are set.
 */
package com.valvolia.gallery.lock.with.my.app.lock.PatternLock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolia.gallery.lock.with.my.app.lock.R;

public class ChangeActivity extends AppCompatActivity {

    /**
     * Holds the first drawing until the confirm step. It is static, so it is shared by every
     * instance of this activity in the process and outlives any one of them.
     */
    private static String firstPattern;
    FrameLayout frameLayout;
    /**
     * Six pairs of grids: the unsuffixed pair serves icon 0 and suffixes 1 to 5 serve icons 1 to
     * 5. Each first-try view hands off only to the confirm view with the same suffix.
     */
    private Lock9View lockViewFirstTry, lockViewConfirm;
    private Lock9View lockViewFirstTry1, lockViewConfirm1;
    private Lock9View lockViewFirstTry2, lockViewConfirm2;
    private Lock9View lockViewFirstTry3, lockViewConfirm3;
    private Lock9View lockViewFirstTry4, lockViewConfirm4;
    private Lock9View lockViewFirstTry5, lockViewConfirm5;
    TextView tvMsg;
    SharedPreferences prefs;
    private static String MY_PREFS_NAME = "PatternLock";
    SharedPreferences.Editor editor;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        // prefs and editor both target the PatternLock file. The editor is made once here and
        // reused by every confirm callback.
        prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        frameLayout = findViewById(R.id.frameLayout);
        tvMsg = findViewById(R.id.tvMsg);
        tvMsg.setText(getResources().getString(R.string.draw_pattern_msg));
        // The background is ThemeManager's resource for the saved theme id, which is 0 when none
        // was saved.
        frameLayout.setBackgroundResource(ThemeManager.getThemeResId(getSelectedThemeId()));

        lockViewFirstTry = findViewById(R.id.lock_viewFirstTry);
        lockViewFirstTry1 = findViewById(R.id.lock_viewFirstTry1);
        lockViewFirstTry2 = findViewById(R.id.lock_viewFirstTry2);
        lockViewFirstTry3 = findViewById(R.id.lock_viewFirstTry3);
        lockViewFirstTry4 = findViewById(R.id.lock_viewFirstTry4);
        lockViewFirstTry5 = findViewById(R.id.lock_viewFirstTry5);
        lockViewConfirm = findViewById(R.id.lock_viewConfirm);
        lockViewConfirm1 = findViewById(R.id.lock_viewConfirm1);
        lockViewConfirm2 = findViewById(R.id.lock_viewConfirm2);
        lockViewConfirm3 = findViewById(R.id.lock_viewConfirm3);
        lockViewConfirm4 = findViewById(R.id.lock_viewConfirm4);
        lockViewConfirm5 = findViewById(R.id.lock_viewConfirm5);

        // The icon id, default 0, picks which first-try grid is shown. A value outside 0 to 5
        // makes no first-try grid visible here.
        id = getSelectedIconId();
        if (id == 0) {
            lockViewFirstTry.setVisibility(View.VISIBLE);
        } else if (id == 1) {
            lockViewFirstTry1.setVisibility(View.VISIBLE);
        } else if (id == 2) {
            lockViewFirstTry2.setVisibility(View.VISIBLE);
        } else if (id == 3) {
            lockViewFirstTry3.setVisibility(View.VISIBLE);
        } else if (id == 4) {
            lockViewFirstTry4.setVisibility(View.VISIBLE);
        } else if (id == 5) {
            lockViewFirstTry5.setVisibility(View.VISIBLE);
        }

        // Each first-try callback records the drawing, switches the message to the redraw prompt
        // and hides its own grid, so the next drawing arrives on the paired confirm grid.
        lockViewFirstTry.setCallBack(new Lock9View.CallBack() {

            @Override
            public void onFinish(String password) {
                firstPattern = password;
                tvMsg.setText(getResources().getString(R.string.redraw_confirm_pattern_msg));
                lockViewFirstTry.setVisibility(View.GONE);
                lockViewConfirm.setVisibility(View.VISIBLE);
            }

        });
        lockViewConfirm.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                // On a mismatch, the confirm view stays visible and firstPattern is kept, so the
                // user can redraw the confirmation without repeating the first step.
                if (password.equals(firstPattern)) {
                    Toast.makeText(getApplicationContext(), "Pattern created successfully!", Toast.LENGTH_SHORT).show();
                    // commit writes synchronously, so the new pattern is stored before
                    // UserSettingActivity starts. finish() then drops this screen so Back does not
                    // return to it.
                    editor.putString("Pattern", password);
                    editor.commit();
                    startActivity(new Intent(ChangeActivity.this, UserSettingActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "You have drawn the wrong Pattern", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pair for icon 1. It follows the same flow as the pair above, with its own views but the
        // shared firstPattern and editor.
        lockViewFirstTry1.setCallBack(new Lock9View.CallBack() {

            @Override
            public void onFinish(String password) {
                firstPattern = password;
                tvMsg.setText(getResources().getString(R.string.redraw_confirm_pattern_msg));
                lockViewFirstTry1.setVisibility(View.GONE);
                lockViewConfirm1.setVisibility(View.VISIBLE);
            }

        });
        lockViewConfirm1.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                if (password.equals(firstPattern)) {
                    Toast.makeText(getApplicationContext(), "Pattern created successfully!", Toast.LENGTH_SHORT).show();
                    editor.putString("Pattern", password);
                    editor.commit();
                    startActivity(new Intent(ChangeActivity.this, UserSettingActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "You have drawn the wrong Pattern", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pair for icon 2, same flow; the confirm grid only compares against what its own
        // first-try grid stored.
        lockViewFirstTry2.setCallBack(new Lock9View.CallBack() {

            @Override
            public void onFinish(String password) {
                firstPattern = password;
                tvMsg.setText(getResources().getString(R.string.redraw_confirm_pattern_msg));
                lockViewFirstTry2.setVisibility(View.GONE);
                lockViewConfirm2.setVisibility(View.VISIBLE);
            }

        });
        lockViewConfirm2.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                if (password.equals(firstPattern)) {
                    Toast.makeText(getApplicationContext(), "Pattern created successfully!", Toast.LENGTH_SHORT).show();
                    editor.putString("Pattern", password);
                    editor.commit();
                    startActivity(new Intent(ChangeActivity.this, UserSettingActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "You have drawn the wrong Pattern", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pair for icon 3, same flow as the others.
        lockViewFirstTry3.setCallBack(new Lock9View.CallBack() {

            @Override
            public void onFinish(String password) {
                firstPattern = password;
                tvMsg.setText(getResources().getString(R.string.redraw_confirm_pattern_msg));
                lockViewFirstTry3.setVisibility(View.GONE);
                lockViewConfirm3.setVisibility(View.VISIBLE);
            }

        });
        lockViewConfirm3.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                if (password.equals(firstPattern)) {
                    Toast.makeText(getApplicationContext(), "Pattern created successfully!", Toast.LENGTH_SHORT).show();
                    editor.putString("Pattern", password);
                    editor.commit();
                    startActivity(new Intent(ChangeActivity.this, UserSettingActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "You have drawn the wrong Pattern", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pair for icon 4, same flow as the others.
        lockViewFirstTry4.setCallBack(new Lock9View.CallBack() {

            @Override
            public void onFinish(String password) {
                firstPattern = password;
                tvMsg.setText(getResources().getString(R.string.redraw_confirm_pattern_msg));
                lockViewFirstTry4.setVisibility(View.GONE);
                lockViewConfirm4.setVisibility(View.VISIBLE);
            }

        });
        lockViewConfirm4.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                if (password.equals(firstPattern)) {
                    Toast.makeText(getApplicationContext(), "Pattern created successfully!", Toast.LENGTH_SHORT).show();
                    editor.putString("Pattern", password);
                    editor.commit();
                    startActivity(new Intent(ChangeActivity.this, UserSettingActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "You have drawn the wrong Pattern", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pair for icon 5, the last of the six.
        lockViewFirstTry5.setCallBack(new Lock9View.CallBack() {

            @Override
            public void onFinish(String password) {
                firstPattern = password;
                tvMsg.setText(getResources().getString(R.string.redraw_confirm_pattern_msg));
                lockViewFirstTry5.setVisibility(View.GONE);
                lockViewConfirm5.setVisibility(View.VISIBLE);
            }

        });
        lockViewConfirm5.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                // Example: if the first drawing gives string a and the confirm gives a different
                // b, the wrong-pattern toast shows and this grid stays up. Drawing a again then
                // saves it and leaves the screen.
                if (password.equals(firstPattern)) {
                    Toast.makeText(getApplicationContext(), "Pattern created successfully!", Toast.LENGTH_SHORT).show();
                    editor.putString("Pattern", password);
                    editor.commit();
                    startActivity(new Intent(ChangeActivity.this, UserSettingActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "You have drawn the wrong Pattern", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns myIcon from iconPreference, 0 when unset; onCreate uses it to choose the grid pair.
     */
    public int getSelectedIconId(){
        SharedPreferences preferences = this.getSharedPreferences("iconPreference", Context.MODE_PRIVATE);
        return preferences.getInt("myIcon", 0);
    }

    /**
     * Returns myTheme from themePreference, 0 when unset, for the background lookup.
     */
    public int getSelectedThemeId(){
        SharedPreferences preferences = this.getSharedPreferences("themePreference", Context.MODE_PRIVATE);
        return preferences.getInt("myTheme",0);
    }

}
