/*
 * Runs the main screen of a multi-counter app, where a ViewPager2 shows one page for each entry of
 * counterList. The list's last page is kept blank, because selecting the last page appends a clone
 * of counterInst, so swiping onto it creates the next counter. The volume keys, the options menu,
 * the navigation drawer and a limit set-up dialog each change entries in place and then call
 * notifyDataSetChanged on the shared adapter. counterCurrentPosition, updated by the page
 * callback, picks the entry they act on. Settings come from default shared preferences in
 * onCreate, and the list goes through PrefConfig on create, pause and state save. Banner, rewarded
 * and interstitial ads load after the ad SDK finishes initializing; watched rewarded ads add
 * ad-free minutes to rewardAmount, which a background loop counts down once a minute on the main
 * thread.
 */
package com.sollavel.counter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Ad-free minutes the user still has; a rewarded ad adds to it, the minute loop in startAddons
     * takes one off per minute, and while it is above 0 the banner stays hidden and
     * onOptionsItemSelected shows no interstitial.
     */
    public static int rewardAmount;
    /**
     * Static so that onCreate of a later instance can release the pool left by an earlier one;
     * soundClick holds the sample id returned by the load call on that pool.
     */
    public static SoundPool soundPool;
    public static int soundClick;
    /**
     * Index into counterList of the page on screen, written by onPageSelected; the volume keys,
     * the delete action and the limit dialog all act on this entry.
     */
    public static int counterCurrentPosition;
    /**
     * Steps used by the volume keys when swipeControl is off; onCreate parses them from the string
     * preferences plus_increment and minus_increment, so a stored value that is not a whole number
     * makes parseInt throw there.
     */
    public static int defaultPlus = 1;
    public static int defaultMinus = 1;
    /**
     * Set while a page is more than 5 percent of the way through a swipe; public and static so
     * code outside this activity can read it.
     */
    public static boolean doNotClick = false;
    /**
     * Set once the review flow is launched, after which onCreate no longer requests it in this
     * process.
     */
    public static boolean stopShowReviewForm = false;
    /**
     * Read from preferences in onCreate; volumeUpDownControl decides whether dispatchKeyEvent
     * consumes the volume keys, and swipeControl decides whether those keys use each counter's own
     * steps or defaultPlus and defaultMinus.
     */
    public static boolean volumeUpDownControl = true;
    public static boolean swipeControl = true;
    /**
     * menuOpened is set on every options selection and cleared when a dialog opened from it
     * closes; menuOpenCount counts selections toward the next interstitial.
     */
    public static boolean menuOpened;
    public static int menuOpenCount;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * loads this class; the worker threads below use it to run UI work.
     */
    public static Handler handler = new Handler();
    /**
     * Default colours for the three limit levels; the template counter in onCreate gets the
     * caution and warning defaults.
     */
    public static final int CLR_CAUTION_LMT_DEFAULT = 0xFF4FED0C;
    public static final int CLR_WARNING_LMT_DEFAULT = 0xFFFFEB3B;
    public static final int CLR_OVER_LIMIT_DEFAULT = 0xFFE91E63;
    /**
     * Number of counted banner load failures after which the retry loop in startAddons stops
     * reloading; three error codes are not counted.
     */
    public int ADD_DOWNLOAD_FAILURES_ALLOWED = 7;

    /**
     * onCreate requests the in-app review flow only once timesCounterPressed reaches this count.
     */
    public int TIMES_NEEDED_TO_SHOW_REVIEW = 700;
    /**
     * Ad unit ids passed to the rewarded and interstitial loaders.
     */
    public String REWARDED_ADD_ID = "ca-app-pub-0000000000000000/0000000000";
    public String INTERSTITIAL_ADD_ID = "ca-app-pub-0000000000000000/0000000001";
    /**
     * The interstitial is shown on the selection that pushes menuOpenCount past this value; with
     * 8, that is the ninth selection, provided no ad-free minutes remain.
     */
    public int MENU_OPEN_TIMES_TO_SHOW_ADDON = 8;
    /**
     * Minutes granted per reward unit, so a reward of amount 1 adds 10 minutes to rewardAmount.
     */
    public int MIN_GRANTED_AS_REWORD = 10;


    public static int timesCounterPressed;
    public View dlgView = null;
    /**
     * Backing list of the pager adapter; entries are changed in place and the adapter is told to
     * redraw afterwards.
     */
    public ArrayList<Counter> counterList = new ArrayList<>();
    public ViewPagerAdapter myViewPagerAdapter;
    public boolean addProcedureStarted = false;
    public ViewPager2 viewPager2;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Template counter whose clones fill new pages and each rebuilt list.
     */
    public Counter counterInst;
    /**
     * previousPosition is the page selected before the current one: onPageSelected uses it to
     * clear a default name left behind, and the delete action uses it to choose the page to show;
     * initialStart skips that clearing for the first selection after a start or reset.
     */
    int previousPosition;
    boolean initialStart = true;
    /**
     * Each flag is cleared for one second by a helper thread after a repeated event of its volume
     * key; during that second, presses of that key are not counted.
     */
    boolean volumeUpFlag = true;
    boolean volumeDownFlag = true;
    static ReviewInfo reviewInfo;
    static ReviewManager manager;
    FirebaseAnalytics mFirebaseAnalytics;
    AdRequest adRequestBanner;
    AdRequest revordedAddonRequest;
    AdRequest adRequestInterstetial;
    AudioAttributes audioAttributes;
    boolean usePositiveNumbersOnly;
    NavigationView navigationView;
    /**
     * Colours picked in the limit dialog, held here until OK copies them to the counters; each
     * opening of the dialog reloads them from the current counter.
     */
    int btnCautionClrTmp, btnWarningClrTmp, btnOverLmtClrTmp;
    /**
     * Counted banner load failures, compared with ADD_DOWNLOAD_FAILURES_ALLOWED in the retry
     * thread.
     */
    public int addFailuresQuantity;
    /**
     * Loaded full-screen ads, or null while none is ready; each is cleared once shown, so the same
     * ad object is not shown again.
     */
    private RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;
    AdView mAdView;

    /**
     * Builds the drawer, reads preferences, restores the counters, prepares the click sound, may
     * request a review, starts ads and only then wires the pager, so the adapter is created over
     * the list after it has been loaded and topped up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartAppAd.disableSplash();
        drawerLayout = findViewById(R.id.my_drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // requireNonNull throws if the theme provides no support action bar, rather than failing
        // later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        volumeUpDownControl = prefs.getBoolean("volume_up_doown_control", true);
        swipeControl = prefs.getBoolean("increment_by_swipe_control", false);
        defaultPlus = Integer.parseInt(Objects.requireNonNull(prefs.getString("plus_increment", "1")));
        defaultMinus = Integer.parseInt(Objects.requireNonNull(prefs.getString("minus_increment", "1")));
        usePositiveNumbersOnly = prefs.getBoolean(SettingsActivity.USE_POSITIVE_NUMBERS_ONLY_kEY, true);

        // Only the add-on flag is restored from the bundle; the other values saved in
        // onSaveInstanceState are read again from preferences above.
        if (savedInstanceState != null) {
            addProcedureStarted = savedInstanceState.getBoolean("addonProcedureStarted");
        }
        // These PrefConfig calls run before counterList is checked below, so whatever they load is
        // in place before the size test.
        PrefConfig.loadPref(this);
        PrefConfig.loadArreyList(this);
        manager = ReviewManagerFactory.create(MainActivity.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // With one stream, starting a new click sound replaces one still playing, so rapid presses
        // do not stack. A pool left by an earlier instance is released before it is replaced.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        // The sample loads asynchronously; a volume key press before loading finishes plays no
        // sound but still changes the counter.
        soundClick = soundPool.load(this, R.raw.counter_sound, 1);
        if (timesCounterPressed >= TIMES_NEEDED_TO_SHOW_REVIEW) {
            if (!stopShowReviewForm) {
                Task<ReviewInfo> request = manager.requestReviewFlow();
                // The listener runs when the request finishes; on failure nothing is stored and no
                // prompt is shown.
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                        showReviewForm();
                    }
                });
            }
        }
        // The template counter starts with the default name, which onPageSelected later treats as
        // an unnamed counter.
        counterInst = new Counter(0, 1, 1, getString(R.string.counter_default_name), CLR_CAUTION_LMT_DEFAULT, CLR_WARNING_LMT_DEFAULT);
        // A list with at most one entry gets a blank copy appended, so there is a page after the
        // first to swipe onto; a list of, say, three restored entries is left as it is.
        if (counterList.size() <= 1) {
            try {
                counterList.add((Counter) counterInst.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // Ad setup starts here but finishes asynchronously; mAdView stays null until the SDK
        // reports initialization, which is why the lifecycle methods check it.
        startMediation();

        viewPager2 = findViewById(R.id.viewPager);
        myViewPagerAdapter = new ViewPagerAdapter(this, counterList);
        viewPager2.setAdapter(myViewPagerAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Any offset above 0.05 marks the pager as mid-swipe; for example, an offset of
                // 0.3 sets doNotClick, and the offset going back to 0 clears it.
                if (positionOffset > 0.05) {
                    doNotClick = true;
                } else {
                    doNotClick = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                counterCurrentPosition = position;
                try {
                    // Leaving a page whose counter still has the default name clears that name to
                    // an empty string, unless this is the first selection since start or reset;
                    // for example, moving from a default-named page 0 to page 1 empties page 0's
                    // name. Any exception, such as an index no longer in the list after a
                    // deletion, is swallowed, and previousPosition then keeps its old value.
                    if (counterList.get(previousPosition).name.equals(getString(R.string.counter_default_name)) && !initialStart) {
                        counterList.get(previousPosition).name = "";
                        previousPosition = position;
                        initialStart = false;
                    } else {
                        previousPosition = position;
                        initialStart = false;
                    }
                } catch (Exception ignored) {
                }
                // Selecting the last page appends another clone, so a blank page lies ahead; with
                // pages 0 to 2, selecting page 2 creates page 3.
                if (position == counterList.size() - 1) {
                    try {
                        counterList.add((Counter) counterInst.clone());
                        myViewPagerAdapter.notifyDataSetChanged();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Draws dividers between the menu groups defined in the menu resource.
        MenuCompat.setGroupDividerEnabled(menu, true);
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Of the values put here, onCreate reads back only addonProcedureStarted; the counter list
        // is also written out through PrefConfig.
        super.onSaveInstanceState(outState);
        outState.putInt("incrementVolumeNoSwipeMinus", defaultMinus);
        outState.putBoolean("swipeControl", swipeControl);
        outState.putBoolean("addonProcedureStarted", addProcedureStarted);
        PrefConfig.saveArreyList(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every page, so changes made to counterList while the activity was paused are
        // shown.
        myViewPagerAdapter.notifyDataSetChanged();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on each pause keeps stored settings and counters current even if the process is
        // later killed without onDestroy.
        PrefConfig.saveDefaultSettings(this);
        PrefConfig.saveArreyList(this);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();

        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options selection is counted, including the drawer toggle, before the toggle gets
        // a chance to handle it. While rewardAmount is above 0 the count keeps growing, so the
        // interstitial is attempted at the first selection after the ad-free minutes run out, and
        // the count resets whether or not an ad was loaded.
        menuOpenCount++;
        if (menuOpenCount > MENU_OPEN_TIMES_TO_SHOW_ADDON) {
            if (rewardAmount == 0) {
                showInterstitialAddon();
                menuOpenCount = 0;
            }
        }
        menuOpened = true;
        // The drawer toggle consumes the home button to open or close the drawer, so none of the
        // cases below see it.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menuResetAll:
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage(R.string.counter_delete_all_counters)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Rebuilds the list as one blank counter followed by the
                                        // blank trailing page, and resets the page tracking so the
                                        // next selection clears no name.
                                        counterList.clear();
                                        try {
                                            counterList.add((Counter) counterInst.clone());
                                            counterList.add((Counter) counterInst.clone());
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                        previousPosition = 0;
                                        initialStart = true;
                                        myViewPagerAdapter.notifyDataSetChanged();
                                        if (myViewPagerAdapter.getItemCount() < previousPosition) {
                                            throw new AssertionError("Previous position can not be more then View pager adapter list");
                                        }
                                        viewPager2.setCurrentItem(0);
                                        menuOpened = false;
                                    }
                                })
                        .setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        menuOpened = false;
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = dlgAlert.create();
                alert.show();
                return true;
            // The toast promising the reward is shown even when no rewarded ad is loaded, in which
            // case showRewardedAddon does nothing.
            case R.id.watchAddons:
                showRewardedAddon();
                Toast.makeText(getApplicationContext(), getString(R.string.you_will_get_reward_message, MIN_GRANTED_AS_REWORD), Toast.LENGTH_LONG).show();
                return true;
            default:
                menuOpened = false;
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With volume control on, every event of either volume key is consumed and returns true,
        // so the system volume does not change; other keys, and all keys with the control off, go
        // to the default dispatch.
        if (volumeUpDownControl) {
            int action = event.getAction();
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // A press counts only for a key-down that is not a long press while
                    // volumeUpFlag is set; with swipeControl on, the counter's own incrementPlus
                    // is added, otherwise defaultPlus, so a counter at 5 with a step of 2 becomes
                    // 7.
                    if (action == KeyEvent.ACTION_DOWN && !event.isLongPress() && volumeUpFlag) {
                        soundPool.play(soundClick, 1, 1, 0, 0, 1);
                        if (swipeControl) {
                            counterList.get(counterCurrentPosition).counter = counterList.get(counterCurrentPosition).counter + counterList.get(counterCurrentPosition).incrementPlus;
                        } else {
                            counterList.get(counterCurrentPosition).counter = counterList.get(counterCurrentPosition).counter + defaultPlus;
                        }
                        myViewPagerAdapter.notifyDataSetChanged();
                        return true;
                    } else
                        if (event.getAction() != KeyEvent.ACTION_UP) {
                        // Ignore repeated key presses for one second
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    volumeUpFlag = false;
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                volumeUpFlag = true;
                            }
                        }).start();
                        return true;
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_DOWN && !event.isLongPress() && volumeDownFlag) {
                        soundPool.play(soundClick, 1, 1, 0, 0, 1);
                        // The step is taken only if counter minus the step (incrementMinus, or
                        // defaultMinus with swipe control off) stays at or above 0. For example, a
                        // counter at 2 with a step of 3 is left unchanged, though the click still
                        // sounds.
                        if (counterList.get(counterCurrentPosition).counter - (swipeControl ? counterList.get(counterCurrentPosition).incrementMinus : defaultMinus) >= 0) {
                            if (swipeControl) {
                                counterList.get(counterCurrentPosition).counter = counterList.get(counterCurrentPosition).counter - counterList.get(counterCurrentPosition).incrementMinus;
                            } else {
                                counterList.get(counterCurrentPosition).counter = counterList.get(counterCurrentPosition).counter - defaultMinus;
                            }
                            myViewPagerAdapter.notifyDataSetChanged();
                        }
                        return true;
                    } else if (event.getAction() != KeyEvent.ACTION_UP) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    volumeDownFlag = false;
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                volumeDownFlag = true;
                            }
                        }).start();
                        return true;
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Opens SettingsActivity; the preferences it changes are read again in onCreate.
     */
    public void launchSettings(MenuItem item) {
        Intent intentSettings = new Intent(this, SettingsActivity.class);
        startActivity(intentSettings);
    }

    /**
     * Launches the review flow only when reviewInfo is present, and marks it as shown so onCreate
     * does not request it again; the completion listener takes no action on the outcome.
     */
    public void showReviewForm() {
        if (reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
            stopShowReviewForm = true;
            flow.addOnCompleteListener(task -> {
            });
        } else {
            new Thread(new Runnable() {
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 2; i++) {
                                try {
                                    Thread.sleep(10000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                showReviewForm();
                            }
                        }
                    });
                }

            }).start();
        }
    }

    /**
     * Both items return false, so the drawer does not mark either one as the selected item.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_reset_one_counter:
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage(R.string.counter_delete_alert_dialog)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // With more than one entry, the current counter is removed
                                        // and the pager moves to the page before the last selected
                                        // one; if only one entry is left, a blank clone is
                                        // appended so a page still follows it. For example,
                                        // deleting page 1 of [a, b, blank] leaves [a, blank] and
                                        // shows page 0.
                                        if (counterList.size() > 1) {
                                            counterList.remove(counterCurrentPosition);
                                            myViewPagerAdapter.notifyDataSetChanged();
                                            viewPager2.setCurrentItem(previousPosition - 1);
                                            if (myViewPagerAdapter.getItemCount() < previousPosition) {
                                                throw new AssertionError("Previous position can not be more then View pager adapter list");
                                            }
                                            menuOpened = false;
                                            if (counterList.size() == 1) {
                                                try {
                                                    counterList.add((Counter) counterInst.clone());
                                                    myViewPagerAdapter.notifyDataSetChanged();
                                                    menuOpened = false;
                                                    if (myViewPagerAdapter.getItemCount() < previousPosition) {
                                                        throw new AssertionError("Previous position can not be more then View pager adapter list");
                                                    }
                                                } catch (CloneNotSupportedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // With one entry or fewer, the list is rebuilt as for
                                            // Reset all: one blank counter plus the trailing page,
                                            // with page tracking reset.
                                            counterList.clear();
                                            try {
                                                counterList.add((Counter) counterInst.clone());
                                                counterList.add((Counter) counterInst.clone());
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                            previousPosition = 0;
                                            initialStart = true;
                                            myViewPagerAdapter.notifyDataSetChanged();
                                            viewPager2.setCurrentItem(0);
                                            menuOpened = false;
                                            if (myViewPagerAdapter.getItemCount() < previousPosition) {
                                                throw new AssertionError("Previous position can not be more then View pager adapter list");
                                            }
                                        }
                                        drawerLayout.closeDrawers();
                                    }
                                })
                        .setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        menuOpened = false;
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = dlgAlert.create();
                alert.show();
                break;
            case R.id.counter_limit_set_up_menu:
                // Opens the limit dialog for the counter at counterCurrentPosition.
                showCounterLimitSetUpDialogue();
                break;

        }
        return false;
    }

    /**
     * Edits the limit, the caution and warning levels and the three colours of the current
     * counter, or of every counter when the apply-to-all box is ticked. Levels are checked as each
     * field loses focus or gets Done, colours are staged in the Tmp fields, and only OK writes
     * values, except the limit checkbox, which writes at once.
     */
    void showCounterLimitSetUpDialogue() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The attributes are copied from the dialog window and widened to full screen width, then
        // applied after show().
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(true);
        dlgView = LayoutInflater.from(this).inflate(R.layout.counter_limit_set_up_dialogue, null);
        dialog.setContentView(dlgView);
        dialog.setContentView(R.layout.counter_limit_set_up_dialogue);
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        CheckBox useCounterLmt = dialog.findViewById(R.id.counter_limit_set_up_check_box);
        CheckBox applyCounterLmtSettingsForAll = dialog.findViewById(R.id.set_up_lmt_for_all_counters);
        EditText editTxtLimitSetUp = dialog.findViewById(R.id.counter_limit_volume);
        EditText editTxtWarningLvl = dialog.findViewById(R.id.warning_level_set_up);
        EditText editTxtCoutionLvl = dialog.findViewById(R.id.coution_level_set_up);
        TextView txtCoutionLvl = dialog.findViewById(R.id.coution_level);
        TextView txtWarningLvl = dialog.findViewById(R.id.warning_level);
        Button btnCoutionLmtClr = dialog.findViewById(R.id.btn_coution_color_set_up);
        Button btnWarningLtmClr = dialog.findViewById(R.id.btn_warning_color_set_up);
        Button btnOverLmtClr = dialog.findViewById(R.id.btn_overlimit_clr);
        Button okButton = dialog.findViewById(R.id.limit_set_up_dialogue_ok_button);
        Button cancelButton = dialog.findViewById(R.id.limit_set_up_dialogue_cancel_button);
        // Staging the current colours means that cancelling the dialog, or OK with no colour
        // picked, writes back the values already stored.
        btnCautionClrTmp = counterList.get(counterCurrentPosition).getCoutionClr();
        btnWarningClrTmp = counterList.get(counterCurrentPosition).getWarningClr();
        btnOverLmtClrTmp = counterList.get(counterCurrentPosition).getOverLmtClr();
        btnCoutionLmtClr.setBackgroundColor(counterList.get(counterCurrentPosition).getCoutionClr());
        btnWarningLtmClr.setBackgroundColor(counterList.get(counterCurrentPosition).getWarningClr());
        btnOverLmtClr.setBackgroundColor(counterList.get(counterCurrentPosition).getOverLmtClr());
        btnCoutionLmtClr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startCoutionClrPickerDlg(btnCoutionLmtClr);
            }
        });
        btnWarningLtmClr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startWarninClrPickerDlg(btnWarningLtmClr);
            }
        });
        btnOverLmtClr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startOverLmtClrPickerDlg(btnOverLmtClr);
            }
        });
        editTxtLimitSetUp.setText(String.valueOf(counterList.get(counterCurrentPosition).counterLimit));
        editTxtWarningLvl.setText(String.valueOf(counterList.get(counterCurrentPosition).warningLmt));
        editTxtCoutionLvl.setText(String.valueOf(counterList.get(counterCurrentPosition).coutionLmt));
        editTxtLimitSetUp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editTxtLimitSetUp.clearFocus();
                }
                return false;
            }
        });
        // Losing focus validates the caution level and refreshes the warning label from it.
        editTxtCoutionLvl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setUpWarningTxtAfterCautionLvlSetUpDone(editTxtCoutionLvl, txtWarningLvl);
                }
            }
        });
        editTxtWarningLvl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // An unparsable warning entry leaves 0 here, which then fails the range check
                    // and is replaced by the stored level; an unparsable caution entry counts as
                    // 0. For example, caution 50 with warning 50 is rejected and the toast asks
                    // for 51 or more.
                    int editTxtWarningLvlValue = 0;
                    try {
                        editTxtWarningLvlValue = Integer.parseInt(String.valueOf(editTxtWarningLvl.getText()));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getString(R.string.enter_warning_level_from_0_to_100), Toast.LENGTH_LONG).show();
                    }
                    int editTxtCoutionLvlValue = 0;
                    try {
                        editTxtCoutionLvlValue = Integer.parseInt(String.valueOf(editTxtCoutionLvl.getText()));
                    } catch (NumberFormatException ignored) {
                    }
                    // Warning level must be above the caution level and within 0..100
                    if (editTxtWarningLvlValue <= editTxtCoutionLvlValue || editTxtWarningLvlValue < 0 || editTxtWarningLvlValue > 100) {
                        Toast.makeText(getApplicationContext(), getString(R.string.please_insert_number_from_x_to_100, editTxtCoutionLvlValue + 1), Toast.LENGTH_LONG).show();
                        editTxtWarningLvlValue = counterList.get(counterCurrentPosition).getWarningLmt();
                        editTxtWarningLvl.setText(String.valueOf(editTxtWarningLvlValue));
                    }
                }
            }
        });
        editTxtCoutionLvl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus fires the focus listener above, and the check is then also
                    // called directly, so Done can run the caution validation twice.
                    editTxtCoutionLvl.clearFocus();
                    setUpWarningTxtAfterCautionLvlSetUpDone(editTxtCoutionLvl, txtWarningLvl);
                }
                return false;
            }
        });
        editTxtWarningLvl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editTxtWarningLvl.clearFocus();
                }
                return false;
            }
        });
        txtCoutionLvl.setText(R.string.coution_level_from_0_to_98_proc);
        setUpWarningTxt(txtWarningLvl, counterList.get(counterCurrentPosition).getWarningLmt());
        // The checkbox starts from the counter's stored counterLimitIsSetUp flag.
        if (counterList.get(counterCurrentPosition).counterLimitIsSetUp) {
            useCounterLmt.setChecked(true);
        } else {
            useCounterLmt.setChecked(false);
        }
        editTxtLimitSetUp.setText(String.valueOf(counterList.get(counterCurrentPosition).counterLimit));
        // The checkbox writes straight to the current counter on each click, so its state is kept
        // even if the dialog is then cancelled; with apply-to-all, OK also copies it to every
        // counter.
        useCounterLmt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                counterList.get(counterCurrentPosition).counterLimitIsSetUp = useCounterLmt.isChecked();
            }
        });

        // Parses the limit first; if that fails, only a toast is shown and nothing is written.
        // Otherwise the values go to every counter or just the current one, and the dialog is
        // closed either way.
        okButton.setOnClickListener(new View.OnClickListener() {
            int counterLmt;
            boolean counterLmtValidated = false;

            public void onClick(View v) {
                try {
                    counterLmt = Integer.parseInt(String.valueOf(editTxtLimitSetUp.getText()));
                    counterLmtValidated = true;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.number_limit_set_up_error_text), Toast.LENGTH_LONG).show();
                }
                if (counterLmtValidated) {
                    if (applyCounterLmtSettingsForAll.isChecked()) {
                        // As for one counter, entries are written in order until a level
                        // fails to parse, and then only the toast is shown.
                        try {
                            for (int i = 0; i < counterList.size(); i++) {
                                counterList.get(i).counterLimit = Integer.parseInt(String.valueOf(editTxtLimitSetUp.getText()));
                                counterList.get(i).setCoutionClr(btnCautionClrTmp);
                                counterList.get(i).setWarningClr(btnWarningClrTmp);
                                counterList.get(i).setOverLmtClr(btnOverLmtClrTmp);
                                counterList.get(i).setCoutionLmt(Integer.parseInt(String.valueOf(editTxtCoutionLvl.getText())));
                                counterList.get(i).setWarningLmt(Integer.parseInt(String.valueOf(editTxtWarningLvl.getText())));
                                counterList.get(i).counterLimitIsSetUp = useCounterLmt.isChecked();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), getString(R.string.number_limit_set_up_error_text), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (String.valueOf(editTxtLimitSetUp.getText()).equals("")) {
                            counterList.get(counterCurrentPosition).counterLimit = 0;
                            dialog.dismiss();
                        } else {
                            // Fields are written in order, so a caution or warning level that
                            // fails to parse leaves the new limit and colours already applied to
                            // this counter.
                            try {
                                counterList.get(counterCurrentPosition).counterLimit = Integer.parseInt(String.valueOf(editTxtLimitSetUp.getText()));
                                counterList.get(counterCurrentPosition).setCoutionClr(btnCautionClrTmp);
                                counterList.get(counterCurrentPosition).setWarningClr(btnWarningClrTmp);
                                counterList.get(counterCurrentPosition).setOverLmtClr(btnOverLmtClrTmp);
                                counterList.get(counterCurrentPosition).setCoutionLmt(Integer.parseInt(String.valueOf(editTxtCoutionLvl.getText())));
                                counterList.get(counterCurrentPosition).setWarningLmt(Integer.parseInt(String.valueOf(editTxtWarningLvl.getText())));
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), getString(R.string.number_limit_set_up_error_text), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width and height set above take effect only once the window exists, so they are
        // applied after show().
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Validates the caution entry: empty or unparsable text counts as 0 and is accepted, a value
     * from 0 to 98 updates the warning label to that value plus one, and anything else shows a
     * toast and restores the stored caution level. For example, 40 sets the label for 41, while 99
     * is reverted.
     */
    void setUpWarningTxtAfterCautionLvlSetUpDone(EditText editTxtCoutionLvl, TextView txtWarningLvl) {
        int editTxtCoutionLvlValue = 0;
        if (!String.valueOf(editTxtCoutionLvl.getText()).equals("")) {
            try {
                editTxtCoutionLvlValue = Integer.parseInt(String.valueOf(editTxtCoutionLvl.getText()));
            } catch (NumberFormatException ignored) {

            }
        }
        if (editTxtCoutionLvlValue >= 0 && editTxtCoutionLvlValue <= 98 && !String.valueOf(editTxtCoutionLvlValue).equals("")) {
            setUpWarningTxt(txtWarningLvl, editTxtCoutionLvlValue);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.please_insert_number_from_0_to_98), Toast.LENGTH_LONG).show();
            editTxtCoutionLvl.setText(String.valueOf(counterList.get(counterCurrentPosition).getCoutionLmt()));
        }
    }

    /**
     * Opens a colour wheel that starts from the counter's stored caution colour, not from a colour
     * picked earlier in this dialog; only OK changes btnCautionClrTmp and the button, so live
     * selections and Cancel leave both unchanged.
     */
    void startCoutionClrPickerDlg(Button btnCoutionLmtClr) {
        ColorPickerDialogBuilder
                .with(MainActivity.this)
                .setTitle(getString(R.string.choose_color))
                .initialColor(counterList.get(counterCurrentPosition).getCoutionClr())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        btnCautionClrTmp = selectedColor;
                        btnCoutionLmtClr.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Works like the caution picker, but starts from the stored warning colour and stages the
     * choice in btnWarningClrTmp.
     */
    void startWarninClrPickerDlg(Button btnWarningLtmClr) {
        ColorPickerDialogBuilder
                .with(MainActivity.this)
                .setTitle(getString(R.string.choose_color))
                .initialColor(counterList.get(counterCurrentPosition).getWarningClr())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        btnWarningClrTmp = selectedColor;
                        btnWarningLtmClr.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Works like the caution picker, but starts from the stored over-limit colour and stages the
     * choice in btnOverLmtClrTmp.
     */
    void startOverLmtClrPickerDlg(Button btnOverLmtClr) {
        ColorPickerDialogBuilder
                .with(MainActivity.this)
                .setTitle(getString(R.string.choose_color))
                .initialColor(counterList.get(counterCurrentPosition).getOverLmtClr())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        btnOverLmtClrTmp = selectedColor;
                        btnOverLmtClr.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Fills the warning label with the given level plus one, the lowest warning level allowed
     * above that caution level; for example, 30 gives 31.
     */
    void setUpWarningTxt(TextView txtWarningLvl, int editTxtCoutionLvlValue) {
        txtWarningLvl.setText(getString(R.string.warning_lvl_txt, editTxtCoutionLvlValue + 1));
    }

    /**
     * Initializes the ad SDK; everything ad-related, including finding mAdView, waits for the
     * completion callback.
     */
    private void startMediation() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                startAddons();
            }
        });
    }


    /**
     * Sets up the banner, builds the three requests, then starts the ad-free countdown thread; the
     * full-screen ads load only after the banner has loaded.
     */
    void startAddons() {
        mAdView = findViewById(R.id.adView);
        adRequestBanner = new AdRequest.Builder().build();
        // The banner starts hidden if ad-free minutes are left from earlier in this process.
        if (rewardAmount > 0) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }
        revordedAddonRequest = new AdRequest.Builder().build();
        adRequestInterstetial = new AdRequest.Builder().build();
        loadBunnerAddon();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A banner success is what triggers loading the rewarded and interstitial ads,
                // each only when none is already held.
                if (mRewardedAd == null) {
                    rewordedAddonLoad();
                }
                if (mInterstitialAd == null) {
                    intersterialAddLoad();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Retry loading the banner after a delay until too many failures occurred
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(15000);
                            // Codes 0, 9 and 3 are not counted, so those failures keep being
                            // retried every 15 seconds with no limit; with a limit of 7, the
                            // seventh counted failure ends the retries. An interrupted sleep still
                            // posts a retry.
                            if (adError.getCode() != 0 && adError.getCode() != 9 && adError.getCode() != 3) {
                                addFailuresQuantity++;
                            }
                            if (addFailuresQuantity >= ADD_DOWNLOAD_FAILURES_ALLOWED) {
                                return;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The reload is posted to the main thread through handler, because this
                        // code runs on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadBunnerAddon();
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        // Count down the ad-free minutes and show the banner again when they run out
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps 60 s, then takes one minute off on the main thread, where
                // rewards are added. For example, 20 minutes brings the banner back after about 20
                // passes. The loop runs while this activity lives, so minutes granted later are
                // counted too, and a destroyed activity takes none off.
                while (!isDestroyed()) {
                    try {
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because the activity may have been
                            // destroyed or the minutes used up during the sleep.
                            if (isDestroyed() || rewardAmount <= 0) {
                                return;
                            }
                            rewardAmount--;
                            // While minutes remain, the banner stays hidden and paused; reaching 0
                            // here shows it again and resumes it.
                            if (rewardAmount > 0) {
                                mAdView.setVisibility(View.GONE);
                                mAdView.pause();
                            } else {
                                mAdView.setVisibility(View.VISIBLE);
                                mAdView.resume();
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Uses the request built in startAddons, so it must not run before that method has set mAdView
     * and adRequestBanner.
     */
    public void loadBunnerAddon() {
        mAdView.loadAd(adRequestBanner);
    }

    /**
     * Loads a rewarded ad; once it is shown or dismissed, the reference is dropped and another
     * load starts, so one is usually ready. A failed load leaves mRewardedAd null with no retry
     * here; the next banner success tries again.
     */
    public void rewordedAddonLoad() {
        RewardedAd.load(this, REWARDED_ADD_ID, revordedAddonRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                mRewardedAd = null;
                                rewordedAddonLoad();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mRewardedAd = null;
                                rewordedAddonLoad();
                            }
                        });
                    }
                }
        );
    }

    /**
     * Shows the loaded rewarded ad, if any; nothing happens when none is ready.
     */
    public void showRewardedAddon() {
        if (mRewardedAd != null) {
            mRewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem item) {
                    // Each reward unit buys MIN_GRANTED_AS_REWORD minutes on top of what is left:
                    // with 5 minutes left and an amount of 1, rewardAmount becomes 15, and the
                    // toast shows that total.
                    rewardAmount = rewardAmount + item.getAmount() * MIN_GRANTED_AS_REWORD;
                    mAdView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getString(R.string.minutes_granted_message, rewardAmount), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Loads an interstitial into mInterstitialAd; a failed load leaves it null until
     * showInterstitialAddon or a banner success starts another load.
     */
    public void intersterialAddLoad() {
        InterstitialAd.load(this, INTERSTITIAL_ADD_ID, adRequestInterstetial,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Dropping the reference once the ad is on screen keeps
                                // showInterstitialAddon from showing the same ad again.
                                mInterstitialAd = null;
                            }
                        });
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial, if any, and starts loading the next one right away; with none
     * loaded, nothing is shown and no load starts here.
     */
    public void showInterstitialAddon() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
            intersterialAddLoad();
        }
    }
}
