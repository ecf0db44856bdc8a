/*
 * Drives MainActivity through the test base's helpers to check how the paged list of counters
 * grows, resets and shrinks. Each test starts a fresh activity, which opens with two counters, and
 * reads its results from activity.counterList and the pager.
 */
package com.sollavel.counter;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;

/**
 * Several counters, resetting all and deleting one.
 */
public class PagesTest extends AppTestBase {

    @Test
    public void reachingTheLastPageAppendsACounterAndEachPageKeepsItsCount() {
        start();
        assertEquals(2, activity.counterList.size());
        tap(R.id.plusButtom);
        // Moving onto page 1, the last of two, appends a third counter; the tap before it has
        // already set counter 0 to 1.
        toPage(1);
        assertEquals(3, activity.counterList.size());
        tap(R.id.plusButtom);
        tap(R.id.plusButtom);
        assertEquals(1, activity.counterList.get(0).counter);
        assertEquals(2, activity.counterList.get(1).counter);
        assertEquals(0, activity.counterList.get(2).counter);
    }

    @Test
    public void resetAllLeavesOneFreshCounterOnPageZeroAndNoChangesNothing() {
        start();
        tap(R.id.plusButtom);
        toPage(1);
        clickMenu(R.id.menuResetAll);
        // Declining the dialog must leave the three counters and the count of 1 untouched.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, activity.counterList.size());
        assertEquals(1, activity.counterList.get(0).counter);

        clickMenu(R.id.menuResetAll);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.counterList.size());
        assertEquals(0, activity.viewPager2.getCurrentItem());
        assertEquals(0, activity.counterList.get(0).counter);
        assertEquals("0", number().getText().toString());
    }

    @Test
    public void deleteRemovesTheCurrentCounter() {
        start();
        toPage(1);
        tap(R.id.plusButtom);
        clickDrawer(R.id.menu_reset_one_counter);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, activity.counterList.size());
        clickDrawer(R.id.menu_reset_one_counter);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.counterList.size());
        // The counter deleted on page 1 held 1, so a zero sum shows that it, and not counter 0,
        // was removed.
        assertEquals(0, activity.counterList.get(0).counter + activity.counterList.get(1).counter);
    }

    @Test
    public void deletingFromTwoCountersKeepsTheSparePage() {
        start();
        tap(R.id.plusButtom);
        clickDrawer(R.id.menu_reset_one_counter);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Two counters remain after deleting one of two, so a spare page is still there to swipe
        // onto.
        assertEquals(2, activity.counterList.size());
        assertEquals(0, activity.counterList.get(0).counter);
    }
}
