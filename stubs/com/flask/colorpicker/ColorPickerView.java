// Replacement for the colour-picker library, which no registry here serves: own code, written from
// MainActivity's calls. See the README.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A grid of colour swatches: one column a hue, as many as the density, and a few shades of each.
 * Touching a swatch selects its colour and tells the OnColorSelectedListener.
 */
public class ColorPickerView extends View {

    /**
     * How the colours are laid out. This replacement lays out every type as the same grid.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private static final int SHADES = 4;

    private final Paint paint = new Paint();
    private int density = 10;
    private int selectedColor;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        requestLayout();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    /**
     * Every colour the grid offers, column by column.
     */
    public Integer[] getAllColors() {
        Integer[] colors = new Integer[density * SHADES];
        for (int hue = 0; hue < density; hue++) {
            for (int shade = 0; shade < SHADES; shade++) {
                colors[hue * SHADES + shade] = colorAt(hue, shade);
            }
        }
        return colors;
    }

    private int colorAt(int hue, int shade) {
        return Color.HSVToColor(new float[]{360f * hue / density, 1f, 1f - shade / (float) SHADES});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, width * SHADES / density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) density;
        float cellHeight = getHeight() / (float) SHADES;
        for (int hue = 0; hue < density; hue++) {
            for (int shade = 0; shade < SHADES; shade++) {
                int color = colorAt(hue, shade);
                float left = hue * cellWidth;
                float top = shade * cellHeight;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(cellHeight / 8);
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(left, top, left + cellWidth, top + cellHeight, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int hue = Math.min(density - 1, Math.max(0, (int) (event.getX() * density / getWidth())));
            int shade = Math.min(SHADES - 1, Math.max(0, (int) (event.getY() * SHADES / getHeight())));
            setSelectedColor(colorAt(hue, shade));
            if (onColorSelectedListener != null) {
                onColorSelectedListener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
