package com.sollavel.counter.materpickers;

import android.content.Context;

import com.sollavel.counter.MainActivity;

/**
 * Draws the minus increment with a - sign; a swiped value becomes the current counter's
 * incrementMinus, which the next tap and volume key use.
 */
public class MeterNumberPickerMinus extends MeterNumberPicker {

    public MeterNumberPickerMinus(Context context) {
        super(context);
    }

    public MeterNumberPickerMinus(Context context, int pickerLayoutResId) {
        super(context, pickerLayoutResId);
    }

    @Override
    protected String getText() {
        return "-" + super.getText();
    }

    @Override
    protected void onValueSwiped(int value) {
        ((MainActivity) getContext()).counterList.get(MainActivity.counterCurrentPosition).setIncrementMinus(value);
    }
}
