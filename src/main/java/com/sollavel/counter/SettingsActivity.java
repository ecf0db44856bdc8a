/*
 * Shows a settings screen that hosts a PreferenceFragmentCompat built from the root_preferences
 * XML. The fragment fills its controls from MainActivity's static fields and writes changes
 * straight back to those fields. Every change listener returns false, so the framework itself
 * never applies or stores the new value, and the listeners update the controls by hand. When the
 * activity is destroyed it calls PrefConfig to save MainActivity's static counters.
 */
package com.sollavel.counter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class SettingsActivity extends AppCompatActivity {

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    public static String USE_POSITIVE_NUMBERS_ONLY_kEY = "use_positive_numbers_only";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // A saved state means the fragment manager has already restored the fragment, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }
    @Override
    protected void onStop(){
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This saves only the values PrefConfig.saveDefaultSettings writes; the swipe, volume and
        // default step settings changed on this screen are not part of that call.
        PrefConfig.saveDefaultSettings(this);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        CheckBoxPreference incrementBySwipeControl;
        public CheckBoxPreference volumeUpDownControlPreference;
        public EditTextPreference defaultPlusPreference;
        public EditTextPreference defaultMinusPreference;
        public CheckBoxPreference checkBoxUsePositiveNumbersOnly;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.root_preferences);
            // These keys must match the ones in root_preferences; findPreference returns null for
            // a key that is not there.
            volumeUpDownControlPreference = findPreference("volume_up_doown_control");
            incrementBySwipeControl = findPreference("increment_by_swipe_control");
            defaultPlusPreference = findPreference("plus_increment");
            defaultMinusPreference = findPreference("minus_increment");
            checkBoxUsePositiveNumbersOnly = findPreference(USE_POSITIVE_NUMBERS_ONLY_kEY);

            if (defaultPlusPreference != null) {
                defaultPlusPreference.setOnBindEditTextListener(
                        new EditTextPreference.OnBindEditTextListener() {
                            @Override
                            public void onBindEditText(EditText editText) {
                                // Runs each time the edit dialog is bound: it asks for the numeric
                                // keyboard and resets the text to the current in-memory default,
                                // so the dialog shows MainActivity's value.
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                defaultPlusPreference.setText(String.valueOf(MainActivity.defaultPlus));
                            }
                        });
            }
            if (defaultMinusPreference != null) {
                defaultMinusPreference.setOnBindEditTextListener(
                        new EditTextPreference.OnBindEditTextListener() {
                            @Override
                            public void onBindEditText(EditText editText) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                defaultMinusPreference.setText(String.valueOf(MainActivity.defaultMinus));
                            }
                        });
            }

            // Summaries and texts start from MainActivity's statics so the screen shows the values
            // now in use.
            defaultPlusPreference.setSummary((String.valueOf(MainActivity.defaultPlus)));
            defaultPlusPreference.setText(String.valueOf(MainActivity.defaultPlus));
            defaultMinusPreference.setSummary((String.valueOf(MainActivity.defaultMinus)));
            defaultMinusPreference.setText(String.valueOf(MainActivity.defaultMinus));
            incrementBySwipeControl.setChecked(MainActivity.swipeControl);
            volumeUpDownControlPreference.setChecked(MainActivity.volumeUpDownControl);
            
            volumeUpDownControlPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Because the listener returns false the click does not change the box, so it
                    // is flipped here by hand and the new state is copied into
                    // MainActivity.volumeUpDownControl.
                    if (volumeUpDownControlPreference.isChecked()) {
                        volumeUpDownControlPreference.setChecked(false);
                        MainActivity.volumeUpDownControl = false;

                    } else {
                        volumeUpDownControlPreference.setChecked(true);
                        MainActivity.volumeUpDownControl = true;
                    }
                    return false;
                }
            });

            incrementBySwipeControl.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Same manual toggle as the volume option, mirrored into
                    // MainActivity.swipeControl.
                    if (incrementBySwipeControl.isChecked()) {
                        incrementBySwipeControl.setChecked(false);
                        MainActivity.swipeControl = false;
                    } else {
                        incrementBySwipeControl.setChecked(true);
                        MainActivity.swipeControl = true;
                    }
                    return false;
                }
            });

            defaultPlusPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // Only whole numbers from 1 to 99 are accepted: "5" sets defaultPlus to 5,
                        // while "0", "150", an empty string or any non-number throws, and the
                        // empty catch leaves the old value and summary unchanged.
                        if (Integer.parseInt(newValue.toString()) > 0 && Integer.parseInt(newValue.toString()) <= 99) {
                            MainActivity.defaultPlus = Integer.parseInt(newValue.toString());
                            defaultPlusPreference.setSummary((newValue.toString()));
                            defaultPlusPreference.setText(String.valueOf(MainActivity.defaultPlus));
                        } else
                            throw new Exception();
                    } catch (Exception ex) {
                    }
                    // false stops the framework from storing newValue itself; after valid input
                    // the text has already been set above.
                    return false;
                }
            });

            defaultMinusPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // Same 1 to 99 check as the plus step; for example "12" sets defaultMinus
                        // to 12, while "100" is ignored.
                        if (Integer.parseInt(newValue.toString()) > 0 && Integer.parseInt(newValue.toString()) <= 99) {
                            MainActivity.defaultMinus = Integer.parseInt(newValue.toString());
                            defaultMinusPreference.setSummary((newValue.toString()));
                            defaultMinusPreference.setText(String.valueOf(MainActivity.defaultMinus));
                        } else
                            throw new Exception();
                    } catch (Exception ex) {
                    }
                    return false;
                }
            });


        }
    }
}
