/*
 * Stand-in for the colour-picker library, which no registry here serves: only what ColorsView
 * calls. A dialog with a wheel of colours, density hues around and density saturations inwards.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The wheel: a dot per hue and saturation step, full colours outside, pale ones towards the
 * centre; the FLOWER wheel's dots grow outwards. A touch picks the dot's colour under it, and the
 * picked colour is ringed.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float step() {
        return getWidth() / 2f / (density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = step();
        for (int ringIndex = 1; ringIndex <= density; ringIndex++) {
            float saturation = (float) ringIndex / density;
            float dot = step / 2 * (wheelType == WHEEL_TYPE.FLOWER ? 0.5f + saturation / 2 : 0.9f);
            for (int hueIndex = 0; hueIndex < density; hueIndex++) {
                double angle = Math.toRadians(360.0 * hueIndex / density);
                paint.setColor(colorAt(ringIndex, hueIndex));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * step * ringIndex),
                        cy + (float) (Math.sin(angle) * step * ringIndex), dot, paint);
            }
        }
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float radius = hsv[1] * density * step;
        ring.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (Math.cos(angle) * radius), cy + (float) (Math.sin(angle) * radius), step / 2, ring);
    }

    private int colorAt(int ringIndex, int hueIndex) {
        return Color.HSVToColor(new float[]{360f * hueIndex / density, (float) ringIndex / density, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Picks the nearest dot: the distance is rounded to a ring from 1 to density, and the
        // angle to the nearest hue step. The listener is told on every event, down and move
        // included, unlike the library, which calls its selected listeners only when the finger
        // lifts.
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int ringIndex = Math.max(1, Math.min(density, Math.round((float) Math.hypot(dx, dy) / step())));
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int hueIndex = (int) Math.round(degrees * density / 360) % density;
        selectedColor = colorAt(ringIndex, hueIndex);
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
