// Replacement for the colour-picker library, which no registry here serves: own code, written from
// MainActivity's calls. See the README.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
