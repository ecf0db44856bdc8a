// Replacement for the colour-picker library, which no registry here serves: own code, written from
// MainActivity's calls. See the README.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
