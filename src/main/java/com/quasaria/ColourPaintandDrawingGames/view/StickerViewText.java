package com.quasaria.ColourPaintandDrawingGames.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The text sticker's base: it moves, scales, rotates and comes up as a StickerView does. Its
 * controls can be hidden while it stays in edit, and its delete control removes it from its parent.
 */
public class StickerViewText extends StickerView {

    public interface OperationListener {
        void onTop(StickerViewText stickerViewText);

        void onEdit(StickerViewText stickerViewText);

        void onDeleteClick();
    }

    public StickerViewText(Context context) {
        super(context);
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    public void setOperationListener(final OperationListener listener) {
        setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                ((ViewGroup) getParent()).removeView(StickerViewText.this);
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                listener.onEdit(StickerViewText.this);
            }

            @Override
            public void onTop(StickerView stickerView) {
                listener.onTop(StickerViewText.this);
            }
        });
    }
}
