package com.sollavel.counter.materpickers;

import android.content.Context;

import com.sollavel.counter.MainActivity;

/**
 * Draws the plus increment with a + sign; a swiped value becomes the current counter's
 * incrementPlus, which the next tap and volume key use.
 */
public class MeterNumberPickerPlus extends MeterNumberPicker {

    public MeterNumberPickerPlus(Context context) {
        super(context);
    }

    public MeterNumberPickerPlus(Context context, int pickerLayoutResId) {
        super(context, pickerLayoutResId);
    }

    @Override
    protected String getText() {
        return "+" + super.getText();
    }

    @Override
    protected void onValueSwiped(int value) {
        ((MainActivity) getContext()).counterList.get(MainActivity.counterCurrentPosition).setIncrementPlus(value);
    }
}
