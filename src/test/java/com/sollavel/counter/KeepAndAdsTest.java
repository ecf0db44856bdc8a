/*
 * Checks what survives leaving and restarting the app, the minutes a rewarded ad grants and their
 * countdown, the interstitial shown on every ninth menu selection, and when the rating service is
 * asked for. Minute countdowns run on MainActivity's own threads. The tests find those threads by
 * their stack frames and interrupt them to end a minute early, then idle the main looper until the
 * posted updates land.
 */
package com.sollavel.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * What leaving the app keeps, the ad stand-ins and the review request.
 */
public class KeepAndAdsTest extends AppTestBase {

    /**
     * Reads the activity's own state file, which is separate from the default preferences that
     * hold the settings; mode 0 is private.
     */
    private static SharedPreferences appState() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0);
    }

    private View banner() {
        return activity.findViewById(R.id.adView);
    }

    private Object loadedInterstitial() throws ReflectiveOperationException {
        // The interstitial lives in a private field and is read by reflection; the tests treat
        // null as none loaded.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void leavingTheAppKeepsCountersAndCountsForTheNextStart() {
        start();
        tap(R.id.plusButtom);
        tap(R.id.plusButtom);
        current().incrementMinus = 4;
        MainActivity.menuOpenCount = 3;
        MainActivity.stopShowReviewForm = true;
        // Pausing is where the counts are expected to be written out.
        controller.pause();
        assertEquals(2, appState().getInt(PrefConfig.TIMES_COUNTER_PRESSED, 0));
        assertEquals(0, appState().getInt(PrefConfig.REWARD_AMOUNT, -1));

        // Clears the statics as a new process would, so the values checked below must come back
        // from storage.
        resetStaticState();
        start();
        assertEquals(2, current().counter);
        assertEquals(4, current().incrementMinus);
        assertEquals("2", number().getText().toString());
        assertEquals(2, MainActivity.timesCounterPressed);
        assertEquals(3, MainActivity.menuOpenCount);
        assertTrue(MainActivity.stopShowReviewForm);
    }

    @Test
    public void watchingAnAdGrantsTenMinutesAndHidesTheBanner() {
        start();
        assertEquals(View.VISIBLE, banner().getVisibility());
        clickMenu(R.id.watchAddons);
        assertEquals(10, MainActivity.rewardAmount);
        assertEquals(View.GONE, banner().getVisibility());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.minutes_granted_message, 10)));
    }

    /**
     * The count threads of MainActivity's started since before, such as the minute countdown,
     * once each of them sleeps.
     */
    private static List<Thread> sleepingActivityThreads(Set<Thread> before, int count) throws InterruptedException {
        List<Thread> threads = new ArrayList<>();
        // Polls every 10 ms for up to 500 tries, about five seconds. On timeout it returns the
        // threads found so far, which may be fewer than asked for.
        for (int tries = 0; threads.size() < count && tries < 500; tries++) {
            Thread.sleep(10);
            threads.clear();
            Thread.getAllStackTraces().forEach((thread, stack) -> {
                if (!before.contains(thread) && thread.getState() == Thread.State.TIMED_WAITING
                        && Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(MainActivity.class.getName() + "$"))) {
                    threads.add(thread);
                }
            });
        }
        return threads;
    }

    private static boolean awake(Thread thread) {
        // A thread that still holds its interrupt, or is running or blocked, has not yet reached
        // its next sleep; an ended thread counts as settled.
        return thread.isInterrupted() || (thread.getState() != Thread.State.TIMED_WAITING && thread.getState() != Thread.State.TERMINATED);
    }

    /**
     * Wakes the given sleeping threads, as the end of their minute does, and runs what they post:
     * until fewer than the given minutes are left and each thread sleeps again or has ended.
     */
    private static void aMinutePasses(List<Thread> threads, int minutes) throws InterruptedException {
        threads.forEach(Thread::interrupt);
        // Keeps idling while the minutes have not dropped below the given value or any thread is
        // still awake, capped at 500 tries of 10 ms each.
        for (int tries = 0; (MainActivity.rewardAmount >= minutes || threads.stream().anyMatch(KeepAndAdsTest::awake)) && tries < 500; tries++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    @Test
    public void minutesGrantedWithNoneLeftAreCountedDown() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start();
        clickMenu(R.id.watchAddons);
        aMinutePasses(sleepingActivityThreads(before, 1), 10);
        assertEquals(9, MainActivity.rewardAmount);
    }

    @Test
    public void aRecreatedActivityCountsEachMinuteOnce() throws InterruptedException {
        appState().edit().putInt(PrefConfig.REWARD_AMOUNT, 10).commit();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start();
        controller.recreate();
        idle();
        // The recreated activity starts a second countdown beside the first. With both woken for
        // one minute, the 10 minutes must fall only to 9.
        aMinutePasses(sleepingActivityThreads(before, 2), 10);
        assertEquals(9, MainActivity.rewardAmount);
    }

    @Test
    public void theNinthMenuSelectionShowsAnInterstitialUnlessMinutesRemain() throws Exception {
        start();
        // At 8 the next selection is the ninth; with 5 minutes left it only counts and keeps the
        // loaded interstitial.
        MainActivity.menuOpenCount = 8;
        MainActivity.rewardAmount = 5;
        selectMenuItem(R.id.menuResetAll);
        assertEquals(9, MainActivity.menuOpenCount);
        assertNotNull(loadedInterstitial());

        MainActivity.rewardAmount = 0;
        // With no minutes left, the ninth selection shows the interstitial and resets the count to
        // 0.
        selectMenuItem(R.id.menuResetAll);
        assertEquals(0, MainActivity.menuOpenCount);
        // A shown interstitial is dropped; the next one is asked for.
        assertNull(loadedInterstitial());
        idle();
        assertNotNull(loadedInterstitial());
    }

    @Test
    public void theReviewFlowIsAskedFromSevenHundredCounts() {
        // 699 recorded presses must start no service; 700 must start one with the expected bind
        // action while the activity stays open.
        appState().edit().putInt(PrefConfig.TIMES_COUNTER_PRESSED, 699).commit();
        start();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        appState().edit().putInt(PrefConfig.TIMES_COUNTER_PRESSED, 700).commit();
        start();
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE",
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getAction());
        assertFalse(activity.isFinishing());
    }
}
