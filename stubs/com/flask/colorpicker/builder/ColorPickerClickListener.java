/*
 * Stand-in for the colour-picker library, which no registry here serves: only what ColorsView
 * calls. A dialog with a wheel of colours, density hues around and density saturations inwards.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int selectedColor, Integer[] allColors);
}
