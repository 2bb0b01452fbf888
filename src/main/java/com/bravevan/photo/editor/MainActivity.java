/*
 * Start screen that asks ImageSelector for a gallery pick. When a result comes back, it decodes
 * the picture at a size the display can hold, stores it in the static ImageEditor.origanalImage
 * field and opens the EditorScreen. A cancelled pick, a missing result intent or a picture that
 * does not decode leaves the user on this screen.
 */
package com.bravevan.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: the Gallery button picks a picture, which opens in the EditorScreen.
 */
public class MainActivity extends Activity {
    static boolean resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageSelector(MainActivity.this).actionChooser(ImageSelector.PICK_FROM_GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImageSelector.PICK_FROM_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = decode(data);
        if (bitmap != null) {
            ImageEditor.origanalImage = bitmap;
            startActivity(new Intent(this, EditorScreen.class));
        }
    }

    /**
     * Decodes the picked picture, halving it until it fits the screen. Returns null when it does
     * not open or decode.
     */
    Bitmap decode(Intent data) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(data.getData());
            // With inJustDecodeBounds set, the call fills only outWidth and outHeight and returns
            // no pixels; the stream is then spent, so it is opened again for the real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            options.inSampleSize = 1;
            // Doubles the sample size until both sides fit, using integer division: a 2000 by 1000
            // picture on a 480 by 800 screen goes through 1, 2, 4 and 8 and decodes at 250 by 125.
            while (options.outWidth / options.inSampleSize > metrics.widthPixels
                    || options.outHeight / options.inSampleSize > metrics.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
