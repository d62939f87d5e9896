package com.quasaria.ColourPaintandDrawingGames.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quasaria.ColourPaintandDrawingGames.Const;
import com.quasaria.ColourPaintandDrawingGames.R;

/**
 * The screen after a save: it shows the saved picture and shares the image that the save put into
 * Pictures/PaintGallery, so no second copy is written. Closing it lets the picture be saved again.
 */
public class ShareNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(Const.bmp_view);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri saved = lastSavedImage();
                if (saved == null) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/png");
                send.putExtra(Intent.EXTRA_STREAM, saved);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share image"));
            }
        });
    }

    /**
     * The newest image that a save put into PaintGallery, or null when there is none. Before
     * Android Q a save registers the file's path instead of a relative path.
     */
    private Uri lastSavedImage() {
        String folder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Images.Media.RELATIVE_PATH : MediaStore.Images.Media.DATA;
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                folder + " LIKE ?", new String[]{"%PaintGallery%"},
                MediaStore.Images.Media._ID + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        }
    }

    @Override
    protected void onDestroy() {
        Const.save_select = false;
        super.onDestroy();
    }
}
