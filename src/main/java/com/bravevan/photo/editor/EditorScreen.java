/*
 * Runs the editing screen around the ImageEditor view. A pager of five button pages feeds one
 * click listener, which adds a sticker, turns the picture a quarter turn, opens the effects list
 * or finishes with Done. The picture travels through the static ImageEditor.origanalImage field:
 * the canvas reads it when it is laid out, and Done overwrites it with the rendered canvas before
 * the OutputScreen starts. An effect chosen in the dialog replaces the ImageProperty bitmap with
 * the filtered one, so effects build on each other.
 */
package com.bravevan.photo.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavavia.util.SketchClass;

/**
 * The editor: the ImageEditor canvas above five pages of buttons, and Done, which opens the
 * OutputScreen with what the canvas shows.
 */
public class EditorScreen extends FragmentActivity {
    /**
     * These are the dialog labels, and a label's position is the index that applyEffect switches
     * on, so the two orders must stay in step.
     */
    static final String[] EFFECTS = {"sketch", "effect1", "charcoal", "effect4", "cartoon", "darkpencil",
            "colorpaper", "cartoon_color", "iron_sketch", "charcoal_sketch", "fine_sketch", "dark_sketch",
            "old_pic", "color_sketch", "color_line", "cartoon2", "color_pencil"};
    ImageEditor imageEditor;

    View.OnClickListener clickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pager buttons whose ids have no case here, such as crop or text, fall to default and
            // do nothing.
            switch (v.getId()) {
            case R.id.sticker:
                imageEditor.addSticker(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                break;
            case R.id.orientation:
                imageEditor.imageProperty.setAngle(imageEditor.imageProperty.getAngle() + 90);
                imageEditor.invalidate();
                break;
            case R.id.sketch:
            case R.id.effects:
                showEffects();
                break;
            case R.id.done:
                // Captures what the canvas shows, stickers and turn included, into the shared
                // field that the next screen reads; the picture loaded from the gallery is no
                // longer held there.
                ImageEditor.origanalImage = imageEditor.getRenderedImage();
                startActivity(new Intent(EditorScreen.this, OutputScreen.class));
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        imageEditor = findViewById(R.id.imageEditor);
        findViewById(R.id.done).setOnClickListener(clickListner);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for pages it has not already added, so
                // after a rotation the restored fragments are reused and this code does not run
                // for them.
                CustomFragment1 page = new CustomFragment1(EditorScreen.this);
                Bundle args = new Bundle();
                // The page number is one-based: positions 0 to 4 become 1 to 5.
                args.putInt("current_page", position + 1);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
    }

    void showEffects() {
        new AlertDialog.Builder(this).setTitle("Effects").setItems(EFFECTS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The filter runs on the bitmap currently shown rather than on the picture as
                // first loaded, so choosing sketch twice sketches the sketch.
                imageEditor.imageProperty.setImage(applyEffect(which, imageEditor.imageProperty.getImage()));
                imageEditor.invalidate();
            }
        }).show();
    }

    /**
     * Runs the SketchClass effect that EFFECTS names at index which.
     */
    Bitmap applyEffect(int which, Bitmap image) {
        switch (which) {
        case 0: return SketchClass.sketch(image);
        case 1: return SketchClass.effect1(image);
        case 2: return SketchClass.charcoal(image);
        case 3: return SketchClass.effect4(image);
        case 4: return SketchClass.cartoon(image);
        case 5: return SketchClass.darkpencil(image);
        case 6: return SketchClass.colorpaper(image, texture(R.drawable.txt6, image));
        case 7: return SketchClass.cartoon_color(image, texture(R.drawable.texture_22, image));
        case 8: return SketchClass.iron_sketch(image, texture(R.drawable.texture_15, image));
        case 9: return SketchClass.charcoal_sketch(image);
        case 10: return SketchClass.fine_sketch(image);
        case 11: return SketchClass.dark_sketch(image);
        case 12: return SketchClass.old_pic(this, image);
        case 13: return SketchClass.color_sketch(image, texture(R.drawable.texture_15, image));
        case 14: return SketchClass.color_line(image);
        case 15: return SketchClass.cartoon2(this, image);
        // Index 16, color_pencil, lands here, as would any index past the end of the list.
        default: return SketchClass.color_pencil(this, image);
        }
    }

    // A texture drawable scaled to the picture's size, as the blends pair pixels by index.
    private Bitmap texture(int id, Bitmap image) {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id),
                image.getWidth(), image.getHeight(), true);
    }
}
