package com.sollavel.counter.materpickers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A button made of one {@link MeterNumberPicker}, built by {@link #createPicker(Context, int)}.
 * While enabled the picker's value is swiped up or down; enabled or not, a tap on it is a click
 * on this view.
 */
public class MeterView extends LinearLayout {

    private MeterNumberPicker picker;

    //region constructors

    public MeterView(Context context) {
        super(context);
        init(context);
    }

    public MeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MeterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    //endregion constructors

    private void init(Context context) {
        picker = createPicker(context, -1);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Return a MeterNumberPicker from given params
     * @param context the view context
     * @param pickerLayoutResId the resource id passed to the picker, or -1 for the default picker
     * @return a MeterNumberPicker instance
     */
    public MeterNumberPicker createPicker(Context context, int pickerLayoutResId) {
        if (pickerLayoutResId == -1) {
            return new MeterNumberPicker(context);
        }
        return new MeterNumberPicker(context, pickerLayoutResId);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        picker.setEnabled(enabled);
    }
}
