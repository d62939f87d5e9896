package com.quasaria.ColourPaintandDrawingGames.util;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filler's rules: what it matches, where it stops, and when it does nothing. */
@RunWith(RobolectricTestRunner.class)
public class QueueLinearFloodFillerTest {

    private static final int W = Color.WHITE, K = Color.BLACK, R = Color.RED;

    private static int[] fill(int width, int[] pixels, int target, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
        QueueLinearFloodFiller filler = new QueueLinearFloodFiller(bitmap, target, R);
        filler.setTolerance(10);
        filler.floodFill(x, y);
        int[] out = new int[pixels.length];
        bitmap.getPixels(out, 0, width, 0, 0, width, pixels.length / width);
        return out;
    }

    @Test
    public void fillsWithinTheToleranceAndStopsAtBoundaries() {
        int near = Color.rgb(245, 255, 255), far = Color.rgb(244, 255, 255);
        // Within 10 of white in every channel is filled, 11 away is a boundary; so is the black
        // wall, whose right side is reached only round its end, through the bottom row.
        assertArrayEquals(new int[]{
                R, R, K, R, R,
                R, R, K, far, R,
                R, R, K, R, R,
                R, R, R, R, R,
        }, fill(5, new int[]{
                W, W, K, W, W,
                W, near, K, far, W,
                W, W, K, W, W,
                W, W, W, W, W,
        }, W, 0, 0));
        // Without the bottom row the wall closes the left side off, and diagonals do not join.
        assertArrayEquals(new int[]{R, K, W, K, W, W}, fill(3, new int[]{W, K, W, K, W, W}, W, 0, 0));
    }

    @Test
    public void doesNothingFromAStartOutsideTheTargetAndEndsOnItsOwnColour() {
        int[] page = {W, K, W, W};
        assertArrayEquals(page, fill(4, page, W, 1, 0));
        int[] red = {R, R, W};
        assertArrayEquals(red, fill(3, red, R, 0, 0));
    }
}
