package com.sollavel.counter.materpickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws its value; while enabled, a vertical swipe steps the value up (finger moving up) or down,
 * within 1 to 99. A touch that moves less than a step is a click on the {@link MeterView} around
 * it, enabled or not.
 */
public class MeterNumberPicker extends View {

    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 99;
    private static final float STEP_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stepPx;
    private int value = MIN_VALUE;
    private float lastStepY;
    private boolean swiped;

    public MeterNumberPicker(Context context) {
        this(context, 0);
    }

    /**
     * @param pickerLayoutResId a style resource whose attributes the picker takes, or 0 for none
     */
    public MeterNumberPicker(Context context, int pickerLayoutResId) {
        super(context, null, 0, pickerLayoutResId);
        stepPx = STEP_DP * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setValue(value);
    }

    public void setValue(int value) {
        this.value = value;
        setContentDescription(getText());
        invalidate();
    }

    /**
     * The text drawn for the value.
     */
    protected String getText() {
        return String.valueOf(value);
    }

    /**
     * Called after a swipe has changed the value.
     */
    protected void onValueSwiped(int value) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(getHeight() / 2f);
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(getText(), getWidth() / 2f, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastStepY = event.getY();
                swiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastStepY - event.getY()) / stepPx);
                if (steps != 0) {
                    swiped = true;
                    lastStepY -= steps * stepPx;
                    int swipedValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value + steps));
                    if (swipedValue != value && isEnabled()) {
                        setValue(swipedValue);
                        onValueSwiped(swipedValue);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!swiped) {
                    ((View) getParent()).performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
