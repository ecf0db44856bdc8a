/*
 * Saves MainActivity's static usage counters and its list of counters to one private
 * SharedPreferences file, and loads them back. The scalar values go under the key constants
 * declared here. The list is written as one Gson JSON string. The list methods cast the given
 * Context to MainActivity, so only that activity can call them.
 */
package com.sollavel.counter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PrefConfig {
    private static final String MY_PREFERENCE_NAME = "preference";// shared Preference Name
    public static final String TIMES_COUNTER_PRESSED = "timesCounterPressed";
    public static final String STOP_SHOW_REVIEW_FORM = "stopShowReviewForm";
    public static final String MENU_OPEN_COUNT = "menuTImesOpened";
    public static final String REWARD_AMOUNT = "rewordsAmount";

    public static void saveDefaultSettings(Context context) {
        // apply() commits in memory at once and writes to disk in the background, so nothing
        // reports back if the write fails.
        SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(MY_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putInt(TIMES_COUNTER_PRESSED, MainActivity.timesCounterPressed);
        sharedPreferencesEditor.putBoolean(STOP_SHOW_REVIEW_FORM, MainActivity.stopShowReviewForm);
        sharedPreferencesEditor.putInt(MENU_OPEN_COUNT, MainActivity.menuOpenCount);
        sharedPreferencesEditor.putInt(REWARD_AMOUNT, MainActivity.rewardAmount);
        sharedPreferencesEditor.apply();
    }

    public static void loadPref(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // When a key is absent, as on first launch, each value falls back to 0 or false.
        MainActivity.timesCounterPressed = sharedPreferences.getInt(TIMES_COUNTER_PRESSED, 0);
        MainActivity.stopShowReviewForm = sharedPreferences.getBoolean(STOP_SHOW_REVIEW_FORM, false);
        MainActivity.menuOpenCount = sharedPreferences.getInt(MENU_OPEN_COUNT, 0);
        MainActivity.rewardAmount = sharedPreferences.getInt(REWARD_AMOUNT, 0);
    }

    public static void saveArreyList(Context context) {
        SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(MY_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // Gson writes each Counter field under its field name, so renaming a Counter field stops
        // older saved JSON from filling it on load.
        String json = gson.toJson(((MainActivity) context).counterList);//arreyList
        sharedPreferencesEditor.putString("arreyList", json);
        sharedPreferencesEditor.apply();

    }

    public static void loadArreyList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // If nothing has been saved yet, json is null and Gson's fromJson returns null for it; the
        // check below then puts in an empty list, so callers always get a non-null list.
        String json = sharedPreferences.getString("arreyList", null);
        Type type = new TypeToken<ArrayList<Counter>>() {
        }.getType();
        ((MainActivity) context).counterList = gson.fromJson(json, type);
        if (((MainActivity) context).counterList == null) {
            ((MainActivity) context).counterList = new ArrayList<Counter>();
        }

    }
}
