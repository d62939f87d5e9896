/*
 * Stand-in for the ColorSeekBar library, which no registry here serves: only what ColorsView calls.
 * A bar through the seed colours, and under it an alpha bar when shown (its position 0 is opaque);
 * a touch on either bar picks that position and reports the colour, with its alpha, to the
 * listener. Heights and margins are in dp.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colorSeeds = {Color.BLACK, Color.WHITE};
    private int maxPosition = 100, colorBarPosition, alphaBarPosition;
    private boolean showAlphaBar;
    private float barHeight = 2, thumbHeight = 20, barMargin = 5;
    private boolean onAlphaBar;
    private OnColorChangeListener listener;

    /**
     * Unlike the ColorSeekBar library, which reads settings such as the colour seeds, the alpha
     * bar and the bar height from the layout's XML attributes, this stub passes attrs only to View
     * and reads none of them, so every setting has to be made through the setters.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
    }

    public void setMaxPosition(int value) {
        maxPosition = value;
    }

    /** arrayRes names a string array of colours such as "#f44336". */
    public void setColorSeeds(int arrayRes) {
        String[] colors = getResources().getStringArray(arrayRes);
        colorSeeds = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colorSeeds[i] = Color.parseColor(colors[i]);
        }
        invalidate();
    }

    public void setColorBarPosition(int value) {
        colorBarPosition = value;
        invalidate();
    }

    public void setAlphaBarPosition(int value) {
        alphaBarPosition = value;
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
    }

    public void setBarHeight(float dp) {
        barHeight = dp;
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp;
        requestLayout();
    }

    public void setBarMargin(float dp) {
        barMargin = dp;
        requestLayout();
    }

    public int getAlphaValue() {
        return 255 - alphaBarPosition * 255 / maxPosition;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the colour bar's position, between the two nearest seeds. */
    public int getColor() {
        float at = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        int i = Math.min((int) at, colorSeeds.length - 2);
        float f = at - i;
        int a = colorSeeds[i], b = colorSeeds[i + 1];
        return Color.argb(getAlphaValue(),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    /** Height of one bar's row: the thumb and the margin below it. */
    private float rowHeight() {
        return (thumbHeight + barMargin) * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * (showAlphaBar ? 2 : 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return thumbHeight * density / 2;
    }

    private float barWidth() {
        return getWidth() - 2 * left();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = barHeight * density / 2;
        float y = thumbHeight * density / 2;
        barPaint.setShader(new LinearGradient(left(), 0, left() + barWidth(), 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left(), y - half, left() + barWidth(), y + half, barPaint);
        drawThumb(canvas, colorBarPosition, y);
        if (showAlphaBar) {
            y += rowHeight();
            int color = getColor();
            barPaint.setShader(new LinearGradient(left(), 0, left() + barWidth(), 0,
                    color | 0xff000000, color & 0x00ffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(left(), y - half, left() + barWidth(), y + half, barPaint);
            drawThumb(canvas, alphaBarPosition, y);
        }
    }

    private void drawThumb(Canvas canvas, int position, float y) {
        thumbPaint.setColor(getColor() | 0xff000000);
        canvas.drawCircle(left() + barWidth() * position / maxPosition, y, thumbHeight * density / 2 - thumbPaint.getStrokeWidth(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onAlphaBar = showAlphaBar && event.getY() >= rowHeight();
        }
        int position = Math.round((event.getX() - left()) / barWidth() * maxPosition);
        position = Math.max(0, Math.min(maxPosition, position));
        if (onAlphaBar) {
            alphaBarPosition = position;
        } else {
            colorBarPosition = position;
        }
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
        invalidate();
        return true;
    }
}
