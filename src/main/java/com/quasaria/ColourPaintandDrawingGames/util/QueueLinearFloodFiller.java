package com.quasaria.ColourPaintandDrawingGames.util;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Queue-based scan-line flood fill. From the start pixel, every pixel joined through its four
 * neighbours whose colour lies within the tolerance of the target colour, in each channel, becomes
 * the new colour. The result is written back into the bitmap that was given.
 */
public class QueueLinearFloodFiller {

    private final Bitmap image;
    private final int width, height;
    private final int targetColor, newColor;
    private int tolerance = 0;
    private int[] pixels;
    private boolean[] checked;
    /** Filled runs, each {left, right, y}, whose rows above and below are still to be scanned. */
    private final ArrayDeque<int[]> ranges = new ArrayDeque<>();

    public QueueLinearFloodFiller(Bitmap img, int targetColor, int newColor) {
        this.image = img;
        this.width = img.getWidth();
        this.height = img.getHeight();
        this.targetColor = targetColor;
        this.newColor = newColor;
    }

    public void setTolerance(int value) {
        tolerance = value;
    }

    public void floodFill(int x, int y) {
        pixels = new int[width * height];
        checked = new boolean[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        if (!matches(y * width + x)) {
            return;
        }
        fillLine(x, y);
        while (!ranges.isEmpty()) {
            int[] range = ranges.poll();
            for (int row = range[2] - 1; row <= range[2] + 1; row += 2) {
                if (row < 0 || row >= height) {
                    continue;
                }
                for (int i = range[0]; i <= range[1]; i++) {
                    if (!checked[row * width + i] && matches(row * width + i)) {
                        fillLine(i, row);
                    }
                }
            }
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Fills the run of matching pixels through (x, y) on row y and queues it. */
    private void fillLine(int x, int y) {
        int row = y * width;
        int left = x;
        while (left > 0 && !checked[row + left - 1] && matches(row + left - 1)) {
            left--;
        }
        int right = x;
        while (right < width - 1 && !checked[row + right + 1] && matches(row + right + 1)) {
            right++;
        }
        for (int i = left; i <= right; i++) {
            pixels[row + i] = newColor;
            checked[row + i] = true;
        }
        ranges.add(new int[]{left, right, y});
    }

    private boolean matches(int index) {
        int color = pixels[index];
        for (int shift = 0; shift < 32; shift += 8) {
            int difference = ((color >>> shift) & 0xff) - ((targetColor >>> shift) & 0xff);
            if (Math.abs(difference) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
