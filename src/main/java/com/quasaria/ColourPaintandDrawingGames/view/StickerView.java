/*
 * Keeps one Matrix from bitmap pixels to view coordinates. fit sets it once both a bitmap and a
 * view size exist; gestures post moves, scales and rotations onto it; onDraw and the hit tests map
 * through it. The down event picks the mode: the delete control calls onDeleteClick, the scale
 * control enters ROTATE_SCALE, and the bitmap itself enters DRAG and calls onEdit and then onTop.
 * Moves apply that mode until up or cancel.
 */
package com.quasaria.ColourPaintandDrawingGames.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker: a bitmap drawn through a Matrix, at first fitted into half of the view and centred.
 * A touch on the bitmap selects it, brings it up and drags it; while in edit, a frame is drawn
 * round it, the control at its top-left corner deletes it and the one at its bottom-right corner
 * scales and rotates it about its centre. Touches elsewhere are not taken, so they reach the
 * views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /** True while no sticker lies on the picture; the text layer's gestures wait for false. */
    public static boolean islock = true;

    /**
     * Between gestures the mode is NONE, so moves that arrive without a preceding hit change
     * nothing.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE_SCALE = 2;

    protected Bitmap mBitmap;
    /**
     * This is protected so that StickerViewText can hide the corner controls while the frame is
     * still drawn.
     */
    protected boolean controlsVisible = true;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    /**
     * fitted keeps fit from resetting the matrix on later size changes. setBitmap clears it so
     * that a new bitmap is fitted again.
     */
    private boolean fitted, inEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // 14 dp in pixels. It is both the drawn radius and the touch radius of the two controls.
        controlRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame stroke is a fifth of the control radius, 2.8 dp.
        framePaint.setStrokeWidth(controlRadius / 5);
        framePaint.setColor(Color.DKGRAY);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        fitted = false;
        fit();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Waits until there is both a bitmap and a non-zero size. Whichever of setBitmap and
        // onSizeChanged comes second does the fit.
        if (fitted || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitted = true;
        // Fits the bitmap into half the view's width and height, keeping its aspect. A 400x200
        // bitmap in a 1000x800 view gets min(500/400, 400/200) = 1.25, so it becomes 500x250 and
        // is placed at (250, 275).
        float scale = Math.min(getWidth() / 2f / mBitmap.getWidth(), getHeight() / 2f / mBitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
    }

    /** The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner back to the first, which closes the frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            if (controlsVisible) {
                controlPaint.setColor(Color.RED);
                canvas.drawCircle(c[0], c[1], controlRadius, controlPaint);
                controlPaint.setColor(Color.BLUE);
                canvas.drawCircle(c[4], c[5], controlRadius, controlPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before scale, so where the two controls overlap on a very small
                // sticker, delete wins.
                if (inEdit && controlsVisible && Math.hypot(x - c[0], y - c[1]) <= controlRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && controlsVisible && Math.hypot(x - c[4], y - c[5]) <= controlRadius) {
                    mode = ROTATE_SCALE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    // bringToFront moves the sticker to the end of its parent's children, so it is
                    // drawn on top and offered touches first.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on the down event means this view gets no further events of
                    // that gesture, so the gesture goes to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE_SCALE) {
                    float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // The scale is the ratio of the finger's distances from the sticker's centre,
                    // and the turn is the change in its angle about that centre. A finger that
                    // moves from 100 px to 150 px away scales the sticker by 1.5.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        // The position is stored after every event, including the down event, so the first move is
        // measured from where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The touch is mapped back into bitmap pixels, so the test follows the sticker's rotation
        // and scale, and points on the edges count as inside.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }
}
