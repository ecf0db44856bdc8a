/*
 * Checks counting through the plus and minus buttons and the volume keys, along with the upper and
 * lower bounds the activity keeps. It also covers changing each counter's increments by swiping
 * the meter buttons, and the drawer's home toggle. Keys go to the window's decor view so they pass
 * through the activity's key handling. Each key or touch is followed by an idle, so posted updates
 * reach the views before the assertions.
 */
package com.sollavel.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Start, plus, minus, volume keys, swiped increments and the drawer.
 */
public class CountingTest extends AppTestBase {

    private void key(int keyCode, int action) {
        // KeyEvent(action, keyCode) has a repeat count of 0, so each call is a fresh press, not a
        // held one.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, keyCode));
        idle();
    }

    private void press(int keyCode) {
        key(keyCode, KeyEvent.ACTION_DOWN);
        key(keyCode, KeyEvent.ACTION_UP);
    }

    @Test
    public void startShowsOneCounterAtZeroUnderTheDefaultName() {
        start();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("0", number().getText().toString());
        assertEquals(activity.getString(R.string.counter_default_name), ((EditText) view(R.id.counterName)).getText().toString());
        assertEquals("+1", shown(R.id.plusButtom));
    }

    @Test
    public void tapPlusAddsTheDefaultIncrementButNeverPastOneBillion() {
        start();
        tap(R.id.plusButtom);
        assertEquals(1, current().counter);
        assertEquals("1", number().getText().toString());
        assertEquals(1, MainActivity.timesCounterPressed);
        // At one billion a further +1 would pass the cap, so the count must stay unchanged.
        current().counter = 1000000000;
        tap(R.id.plusButtom);
        assertEquals(1000000000, current().counter);
    }

    @Test
    public void tapMinusStopsAtZeroWhilePositiveOnlyIsOn() {
        start();
        current().counter = 2;
        tap(R.id.minusButtom);
        assertEquals(1, current().counter);
        // From 1 the first tap reaches 0, and the second must leave it there.
        tap(R.id.minusButtom);
        tap(R.id.minusButtom);
        assertEquals(0, current().counter);
        assertEquals("0", number().getText().toString());
    }

    @Test
    public void tapMinusGoesNegativeWithPositiveOnlyOff() {
        settings().edit().putBoolean(SettingsActivity.USE_POSITIVE_NUMBERS_ONLY_kEY, false).commit();
        start();
        tap(R.id.minusButtom);
        assertEquals(-1, current().counter);
        assertEquals("-1", number().getText().toString());
    }

    @Test
    public void volumeKeysCountAndVolumeDownNeverGoesBelowZero() {
        start();
        press(KeyEvent.KEYCODE_VOLUME_UP);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(2, current().counter);
        assertEquals("2", number().getText().toString());
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, current().counter);
    }

    @Test
    public void aHeldVolumeKeyIsIgnored() {
        start();
        long time = SystemClock.uptimeMillis();
        // Repeat count 1 with FLAG_LONG_PRESS marks the event as part of a held key, so the count
        // must stay at 0.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
        assertEquals(0, current().counter);
    }

    @Test
    public void volumeDownWithTheDefaultMinusStopsBeforeZero() {
        // With a default minus of 5, volume down skips any step that would go below zero rather
        // than stopping at zero: 3 stays 3, while 7 becomes 2.
        settings().edit().putString("minus_increment", "5").commit();
        start();
        current().counter = 3;
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(3, current().counter);
        current().counter = 7;
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(2, current().counter);
    }

    @Test
    public void withTheVolumeKeySettingOffKeysGoToTheSystem() {
        settings().edit().putBoolean("volume_up_doown_control", false).commit();
        start();
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, current().counter);
        // Back also reaches the system here, which finishes the activity.
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipingTheButtonsChangesTheCounterIncrements() {
        settings().edit().putBoolean("increment_by_swipe_control", true).commit();
        start();
        // Moving the finger up 100 pixels gives (int)(100 / stepPx) steps in MeterNumberPicker.
        // Any step marks the touch as a swipe, so no click follows and the counter stays at 0.
        touch(view(R.id.plusButtom), -100);
        int plus = current().incrementPlus;
        assertTrue(plus > 1);
        assertEquals("+" + plus, shown(R.id.plusButtom));
        tap(R.id.plusButtom);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        // The tap and the volume key both add the new increment, so the count is twice it.
        assertEquals(2 * plus, current().counter);

        touch(view(R.id.minusButtom), -100);
        int minus = current().incrementMinus;
        assertTrue(minus > 1);
        assertEquals("-" + minus, shown(R.id.minusButtom));
        tap(R.id.minusButtom);
        assertEquals(2 * plus - minus, current().counter);
        // Moving down 1000 pixels asks for many negative steps, and the picker clamps the value at
        // its minimum of 1.
        touch(view(R.id.minusButtom), 1000);
        assertEquals(1, current().incrementMinus);
    }

    @Test
    public void withSwipeControlOffASwipeChangesNothingButATapCounts() {
        settings().edit().putString("plus_increment", "3").commit();
        start();
        // With swipe control off, the picker ignores the swipe's value change but still treats the
        // touch as a swipe. Neither the increment nor the count moves, and the button keeps
        // showing the default plus of 3.
        touch(view(R.id.plusButtom), -100);
        assertEquals(1, current().incrementPlus);
        assertEquals("+3", shown(R.id.plusButtom));
        tap(R.id.plusButtom);
        assertEquals(3, current().counter);
    }

    private void clickHome(DrawerLayout drawer) {
        Toolbar actionBar = actionBar();
        ArrayList<View> home = new ArrayList<>();
        // The navigation button is found by its content description, the text the toolbar gives
        // it.
        actionBar.findViewsWithText(home, actionBar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        home.get(0).performClick();
        // Gives the drawer's open or close a second of simulated time to run its posted steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A frame's draw would move the sliding drawer; Robolectric draws no frames.
        drawer.computeScroll();
    }

    @Test
    public void theHomeButtonOpensAndClosesTheDrawer() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.my_drawer_layout);
        clickHome(drawer);
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        clickHome(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }
}
