package com.quasaria.ColourPaintandDrawingGames.util;

import android.view.MotionEvent;
import android.view.View;

import com.quasaria.ColourPaintandDrawingGames.view.StickerView;

/**
 * Moves the view that it is set on with one finger, and scales and rotates it with two. While
 * StickerView.islock is true it takes no gesture. The fingers are measured in the parent's
 * coordinates, so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (StickerView.islock) {
            return false;
        }
        float[] p = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(p, 0, true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger no longer counts: the first one left goes on with the gesture.
                remember(p, event.getActionIndex() == 0 ? 2 : 0, false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (p.length == 2) {
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                } else if (lastSpan > 0) {
                    view.setScaleX(view.getScaleX() * span(p) / lastSpan);
                    view.setScaleY(view.getScaleY() * span(p) / lastSpan);
                    view.setRotation(view.getRotation() + angle(p) - lastAngle);
                }
                remember(p, 0, true);
                break;
            default:
                break;
        }
        return true;
    }

    /** The finger at p[first] leads; two fingers are measured only when both still count. */
    private void remember(float[] p, int first, boolean both) {
        lastX = p[first];
        lastY = p[first + 1];
        lastSpan = both && p.length > 2 ? span(p) : 0;
        lastAngle = lastSpan > 0 ? angle(p) : 0;
    }

    private static float span(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
