package com.quasaria.ColourPaintandDrawingGames.interfaces;

public interface BrushColorListener {

    /**
     * colorCode is a swatch's "#RRGGBB" string.
     */
    void onColorChanged(String colorCode);
}
