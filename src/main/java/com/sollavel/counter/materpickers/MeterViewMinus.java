package com.sollavel.counter.materpickers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The minus button: a {@link MeterView} whose {@link #createPicker(Context, int)} makes a
 * {@link MeterNumberPickerMinus}.
 */
public class MeterViewMinus extends MeterView {

    public MeterViewMinus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MeterNumberPicker createPicker(Context context, int pickerLayoutResId) {
        if (pickerLayoutResId == -1) {
            return new MeterNumberPickerMinus(context);
        }
        return new MeterNumberPickerMinus(context, pickerLayoutResId);
    }
}
