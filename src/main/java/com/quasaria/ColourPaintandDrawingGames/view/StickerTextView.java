/*
 * Every setter changes the text or the paint and then calls render. render measures the text and
 * draws it into a new bitmap just large enough for the text and its shadow. The first bitmap goes
 * through setBitmap, so the sticker is fitted and centred. Later ones only replace mBitmap, which
 * keeps the sticker's position, scale and rotation.
 */
package com.quasaria.ColourPaintandDrawingGames.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * A text sticker: the text is drawn with its colour, font, shader and shadow into the sticker's
 * bitmap, which is drawn again on each change where the sticker lies.
 */
public class StickerTextView extends StickerViewText {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float shadowDx, shadowDy, shadowRadius;

    public StickerTextView(Context context) {
        super(context);
        // 32 dp, converted to pixels with the screen density.
        textPaint.setTextSize(32 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        render();
    }

    public void setTextFont(Typeface font) {
        textPaint.setTypeface(font);
        render();
    }

    public void setShader(Shader shader) {
        textPaint.setShader(shader);
        render();
    }

    public void setShadow(int opacity, float dx, float dy, float radius) {
        shadowDx = dx;
        shadowDy = dy;
        shadowRadius = radius;
        textPaint.setShadowLayer(radius, dx, dy, Color.argb(opacity, 0, 0, 0));
        render();
    }

    private void render() {
        // Nothing is drawn until text is set, so setters called before that only change the paint.
        if (text.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Leaves room on every side for the blur plus the larger offset; a radius of 3 with an
        // offset of 1.5 gives a 4.5 px margin.
        float margin = shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
        int width = (int) Math.ceil(textPaint.measureText(text) + 2 * margin);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * margin);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // Ascent is negative, so putting the baseline at margin minus ascent starts the tallest
        // letters at the margin.
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, textPaint);
        if (mBitmap == null) {
            setBitmap(bitmap);
        } else {
            // The old matrix stays, so a bitmap of a different size grows or shrinks away from the
            // sticker's top-left corner.
            mBitmap = bitmap;
            invalidate();
        }
    }
}
