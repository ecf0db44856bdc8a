/*
 * Base for Robolectric tests that launch MainActivity through the package's launch intent and
 * drive it through its own views, menus, drawer and dialogs. Each test first gets MainActivity's
 * static fields reset, then calls start() to build and resume an activity. It then acts through
 * helpers that find views on the current ViewPager2 page, send synthetic touches, and idle the
 * main looper so posted work runs before the assertions. Every started controller is kept in a
 * list and torn down after the test.
 */
package com.sollavel.counter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the launcher does and works its real views, menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * Runs before each test because these static fields outlive an activity and would otherwise
     * carry one test's counts, flags and ad minutes into the next. Tests that simulate a fresh
     * process also call it by hand between two starts.
     */
    @Before
    public void resetStaticState() {
        MainActivity.rewardAmount = 0;
        MainActivity.counterCurrentPosition = 0;
        MainActivity.defaultPlus = 1;
        MainActivity.defaultMinus = 1;
        MainActivity.doNotClick = false;
        MainActivity.stopShowReviewForm = false;
        MainActivity.volumeUpDownControl = true;
        MainActivity.swipeControl = true;
        MainActivity.menuOpened = false;
        MainActivity.menuOpenCount = 0;
        MainActivity.timesCounterPressed = 0;
        MainActivity.reviewInfo = null;
    }

    /**
     * Ends each started activity, so that its minute countdown takes nothing off in later tests.
     */
    @After
    public void destroyStarted() {
        for (ActivityController<MainActivity> each : started) {
            each.pause().stop().destroy();
        }
    }

    MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sollavel.counter");
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views and menus exist when this returns.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        started.add(controller);
        activity = controller.get();
        // The pages change during their first layout, so their positions stay pending until the
        // next layout, which a device soon makes (insets, keyboard) and Robolectric does not.
        pages().requestLayout();
        idle();
        return activity;
    }

    /**
     * Runs the main-looper work that falls due within the next 100 ms of simulated time, so posted
     * runnables and short delays finish before the caller asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    Counter current() {
        return activity.counterList.get(MainActivity.counterCurrentPosition);
    }

    RecyclerView pages() {
        return (RecyclerView) activity.viewPager2.getChildAt(0);
    }

    void toPage(int position) {
        activity.viewPager2.setCurrentItem(position, false);
        idle();
    }

    <T extends View> T view(int position, int id) {
        // Works only for a page the RecyclerView has laid out; for any other position
        // findViewByPosition returns null and this line throws.
        return pages().getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    <T extends View> T view(int id) {
        return view(MainActivity.counterCurrentPosition, id);
    }

    /**
     * What a meter button shows.
     */
    String shown(int buttonId) {
        // Child 0 is the MeterNumberPicker, whose setValue copies its drawn text, such as "+1",
        // into the content description.
        return ((ViewGroup) view(buttonId)).getChildAt(0).getContentDescription().toString();
    }

    EditText number() {
        return view(R.id.CounterNumbers);
    }

    /**
     * Presses the view at its centre, moves the finger by dy pixels and lifts it.
     */
    static void touch(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // All three events share one down time. With dy 0 the picker counts no step, so the lift
        // becomes a click on its parent; a dy of at least one step's size becomes a swipe and
        // gives no click.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    void tap(int id) {
        touch(view(id), 0);
    }

    /**
     * Selects an item of the real options menu and, unlike clickMenu, runs nothing posted.
     */
    void selectMenuItem(int id) {
        actionBar().getMenu().performIdentifierAction(id, 0);
    }

    Toolbar actionBar() {
        return activity.findViewById(androidx.appcompat.R.id.action_bar);
    }

    void clickMenu(int id) {
        selectMenuItem(id);
        idle();
    }

    void clickDrawer(int id) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static void clickDialogButton(int which) {
        latestAlert().getButton(which).performClick();
        idle();
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
