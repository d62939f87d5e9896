package com.quasaria.ColourPaintandDrawingGames.view;

import android.content.Context;

/**
 * The text sticker that the text dialog edits, under the name that the screens use for it.
 */
public class BubbleTextView extends StickerTextView {

    public BubbleTextView(Context context) {
        super(context);
    }
}
