/*
 * Checks that SettingsActivity's changes reach MainActivity's static settings at once and survive
 * a fresh start. The first test follows the real menu intent and activity lifecycle; the second
 * calls the preference change listeners directly.
 */
package com.sollavel.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screen, opened from the options menu.
 */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsActAtOnceAndAreKeptForTheNextStart() {
        start();
        clickMenu(R.id.settingsMenu);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is stopped while the settings screen runs, so the restart().resume() below
        // checks that the new values show on return.
        controller.pause().stop();
        ActivityController<SettingsActivity> settingsController = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settingsController.get().getSupportFragmentManager().findFragmentById(R.id.settings);

        fragment.defaultPlusPreference.callChangeListener("5");
        // Clicking this preference turns volume control off, so the volume-up key below must leave
        // the count at 5.
        fragment.volumeUpDownControlPreference.performClick();
        settingsController.pause().stop().destroy();
        controller.restart().resume();
        idle();
        assertEquals("+5", shown(R.id.plusButtom));
        tap(R.id.plusButtom);
        assertEquals(5, current().counter);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(5, current().counter);

        // Clearing the static fields makes the next start() load the settings again, so these
        // assertions show they were stored and not just left in memory.
        resetStaticState();
        start();
        assertEquals(5, MainActivity.defaultPlus);
        assertFalse(MainActivity.volumeUpDownControl);
    }

    @Test
    public void defaultIncrementsOutsideOneToNinetyNineAreIgnored() {
        start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // Zero and 100 lie outside 1 to 99 and "two" is not a number, so none of them may move
        // either default from 1.
        for (String rejected : new String[]{"0", "100", "two"}) {
            fragment.defaultPlusPreference.callChangeListener(rejected);
            fragment.defaultMinusPreference.callChangeListener(rejected);
        }
        assertEquals(1, MainActivity.defaultPlus);
        assertEquals(1, MainActivity.defaultMinus);
        fragment.defaultMinusPreference.callChangeListener("99");
        assertEquals(99, MainActivity.defaultMinus);
        // An accepted value is also saved, as a string, under minus_increment.
        assertEquals("99", settings().getString("minus_increment", null));
    }
}
