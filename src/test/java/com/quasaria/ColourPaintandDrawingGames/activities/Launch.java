package com.quasaria.ColourPaintandDrawingGames.activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test (its name matches no surefire pattern): `mvn -q test -Dtest=Launch` does
 * the host's part. It starts the launcher, follows its intent into ColorsView, runs the UI loop
 * past ColorsView's delayed start and writes a screenshot to target/screenshots/colorsview.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        ColorsView activity = Robolectric.buildActivity(ColorsView.class, started).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(System.getProperty("launch.png", "target/screenshots/colorsview.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Launch: " + activity.getClass().getName() + " screenshot " + out + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }
}
