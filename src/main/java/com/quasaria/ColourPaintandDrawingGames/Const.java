package com.quasaria.ColourPaintandDrawingGames;

import android.graphics.Bitmap;

/**
 * State that the app's screens hand to each other: the picture being coloured, what comes with it,
 * the menu guards and the ad counter.
 */
public class Const {

    public static boolean text_select, bg_select, sticker_select, save_select, close_select;
    public static boolean mDismiss, viewstop, stop, bgtouch;

    public static int Ad_Ctr, bgval, bglock, stlock, textclose, taxtval, textsticker, stickerid;

    public static Bitmap bmp_view, tempbitmap, background_view, stickerbmp, cropimg;
}
