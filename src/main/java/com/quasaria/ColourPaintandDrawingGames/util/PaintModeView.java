/*
 * Draws a filled, anti-aliased circle at the view's centre in the stroke colour, with a radius of
 * half the stroke width. Each setter stores its value and calls invalidate so the preview redraws,
 * and the getters return the stored values.
 */
package com.quasaria.ColourPaintandDrawingGames.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of a paint: a centred dot in the stroke colour whose diameter is the stroke width.
 */
public class PaintModeView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStokeColor;
    private float mStokeWidth;

    public PaintModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintStrokeColor(int color) {
        mStokeColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    public void setPaintStrokeWidth(float width) {
        mStokeWidth = width;
        invalidate();
    }

    public int getStokenColor() {
        return mStokeColor;
    }

    public float getStokenWidth() {
        return mStokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 draws nothing, and a circle wider than the view is cut off at its edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mStokeWidth / 2, mPaint);
    }
}
