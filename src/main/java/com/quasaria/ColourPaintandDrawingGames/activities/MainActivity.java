/*
 * Decodes the page drawable into a mutable copy and puts that one bitmap into both Const picture
 * fields. It then opens ColorsView and finishes, so this screen does not stay on the back stack.
 */
package com.quasaria.ColourPaintandDrawingGames.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quasaria.ColourPaintandDrawingGames.Const;
import com.quasaria.ColourPaintandDrawingGames.R;

/**
 * The start: it hands ColorsView a page, as a picture screen would, and opens it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // copy with true makes the bitmap mutable, which setPixels and Canvas drawing on it need.
        Bitmap page = BitmapFactory.decodeResource(getResources(), R.drawable.page).copy(Bitmap.Config.ARGB_8888, true);
        Const.bmp_view = page;
        // This is the same object as bmp_view, not a copy, so a change made through either field
        // shows in both.
        Const.tempbitmap = page;
        startActivity(new Intent(this, ColorsView.class));
        finish();
    }
}
