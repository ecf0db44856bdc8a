package com.sollavel.counter.materpickers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A subclass of {@link MeterView} allowing {@link #createPicker(Context, int)}
 * to generate a {@link MeterNumberPickerPlus} instead of a
 * {@link MeterNumberPicker}
 */
public class MeterViewPlus extends MeterView {

    //region constructors

    public MeterViewPlus(Context context) {
        // Each constructor only forwards its arguments to the matching MeterView constructor.
        super(context);
    }

    public MeterViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeterViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeterViewPlus(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //endregion constructors

    //region implemented methods

    /**
     * Return a MeterNumberPickerPlus from given params
     * @param context the view context
     * @param pickerLayoutResId the resource id passed to the picker, or -1 for the default picker
     * @return a MeterNumberPickerPlus instance
     */
    @Override
    public MeterNumberPicker createPicker(Context context, int pickerLayoutResId) {
        // Typed as the base class to match MeterView's signature, so callers see the
        // MeterNumberPickerPlus only as a MeterNumberPicker.
        MeterNumberPicker picker;

        // Create appropriate picker
        if (pickerLayoutResId == -1) {
            // Only -1 picks the constructor without a layout id; any other value, 0 included, is
            // passed on as a layout resource.
            picker = new MeterNumberPickerPlus(context);
        } else {
            picker = new MeterNumberPickerPlus(context, pickerLayoutResId);
        }

        return picker;
    }

    //endregion implemented methods
}
