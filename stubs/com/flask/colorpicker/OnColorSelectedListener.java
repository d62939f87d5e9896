/*
 * Stand-in for the colour-picker library, which no registry here serves: only what ColorsView
 * calls. A dialog with a wheel of colours, density hues around and density saturations inwards.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
