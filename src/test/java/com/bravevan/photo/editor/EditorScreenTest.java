/*
 * Robolectric tests that drive the editor screen through its buttons, touch events and effects
 * dialog with a plain red 100 by 50 picture. Each test opens a fresh screen whose picture comes
 * through the static ImageEditor.origanalImage field. The tests then check the canvas state: the
 * fitted center and scale, sticker coordinates in picture pixels, the shown bitmap after each
 * effect, and the rendered bitmap that Done hands on.
 */
package com.bravevan.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditorScreenTest {
    EditorScreen editor;
    ImageEditor canvas;

    @Before
    public void openPicture() {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // This is set before the activity is built, since the canvas reads the field when it is
        // first sized.
        ImageEditor.origanalImage = picture;
        // setup() runs create, start and resume and makes the activity visible, so the canvas has
        // been laid out by the time the test reads it.
        editor = Robolectric.buildActivity(EditorScreen.class).setup().get();
        canvas = editor.imageEditor;
        // the first frame on the screen; Robolectric lays the view out but does not draw it
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    void touch(int action, float x, float y) {
        // Uses down and event times of 0 and no meta state; dispatchTouchEvent reaches
        // onTouchEvent as a real touch would.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void fivePagesOfButtonsReachClickListener() {
        ViewPager pager = editor.findViewById(R.id.pager);
        int[][] pages = {{R.id.light, R.id.frames, R.id.sticker, R.id.crop},
                {R.id.orientation, R.id.text, R.id.splash, R.id.draw},
                {R.id.colorBoost, R.id.shade, R.id.sketch, R.id.filter},
                {R.id.collage, R.id.effects, R.id.contrast, R.id.Brightness},
                {R.id.sharpeness, R.id.whiten, R.id.UnWantedErase, R.id.saturation}};
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page, false);
            // Idling the main looper lets the pager add the page's fragment before its buttons are
            // looked up.
            ShadowLooper.idleMainLooper();
            for (int id : pages[page]) {
                Button button = pager.findViewById(id);
                assertTrue(button.isShown());
                // Each of the twenty buttons must hold the activity's own listener object.
                assertSame(editor.clickListner, shadowOf(button).getOnClickListener());
            }
        }
        // after a rotation the restored pages reach the new screen
        EditorScreen rotated = Robolectric.buildActivity(EditorScreen.class).setup().recreate().get();
        rotated.findViewById(R.id.sticker).performClick();
        // The click goes through a restored page and lands on the recreated activity's canvas.
        assertEquals(1, rotated.imageEditor.stickers.size());
    }

    @Test
    public void pictureIsFittedAndDragged() {
        ImageProperty picture = canvas.imageProperty;
        assertEquals(canvas.getWidth() / 2f, picture.getCenterX(), 0.01);
        assertEquals(Math.min(canvas.getWidth() / 100f, canvas.getHeight() / 50f), picture.getScaleFactor(), 0.001);
        float x = picture.getCenterX(), y = picture.getCenterY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A drag that starts on the picture's center moves that center by exactly the finger's
        // step.
        touch(MotionEvent.ACTION_MOVE, x + 10, y + 5);
        assertEquals(x + 10, picture.getCenterX(), 0.01);
        assertEquals(y + 5, picture.getCenterY(), 0.01);
        // a step that would take the center out of the view is undone
        touch(MotionEvent.ACTION_MOVE, x + 10 + canvas.getWidth(), y + 5);
        assertEquals(x + 10, picture.getCenterX(), 0.01);
    }

    @Test
    public void stickerIsAddedHitAndDragged() {
        editor.findViewById(R.id.sticker).performClick();
        assertEquals(1, canvas.stickers.size());
        StickerClass sticker = canvas.stickers.get(0);
        float scale = canvas.imageProperty.getScaleFactor();
        float x = canvas.imageProperty.getCenterX(), y = canvas.imageProperty.getCenterY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        assertSame(sticker, canvas.touchedSticker);
        touch(MotionEvent.ACTION_MOVE, x + 30, y);
        // The sticker starts at the picture's middle, x 50 in picture pixels; a step of 30 screen
        // pixels is 30 / scale picture pixels, so a scale of 4 gives 57.5.
        assertEquals(50 + 30 / scale, sticker.getCoordX(), 0.01);
        float halfWidth = sticker.getFaceWidth() * scale / 2;
        // One pixel inside the new right edge is a hit, and one pixel inside the old left edge no
        // longer is.
        assertTrue(sticker.isFaceTouch(x + 30 + halfWidth - 1, y));
        assertFalse(sticker.isFaceTouch(x - halfWidth + 1, y));
        // past the picture's edge the step is undone, and the sticker stays where it was
        touch(MotionEvent.ACTION_MOVE, x + 30 + 100 * scale, y);
        assertEquals(50 + 30 / scale, sticker.getCoordX(), 0.01);
    }

    @Test
    public void chosenEffectChangesShownPicture() {
        editor.findViewById(R.id.orientation).performClick();
        assertEquals(90, canvas.imageProperty.getAngle(), 0);
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // every effect of the list runs on the shown picture, textures included
        for (int effect = 0; effect < EditorScreen.EFFECTS.length; effect++) {
            Bitmap before = canvas.imageProperty.getImage();
            editor.findViewById(R.id.sketch).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(effect);
            // Each choice must give a new bitmap and keep the picture's width, so both the scaled
            // textures and the filters preserve size.
            assertNotSame(before, canvas.imageProperty.getImage());
            assertEquals(100, canvas.imageProperty.getImage().getWidth());
        }
    }

    @Test
    public void doneOpensResultWithRenderedPicture() {
        editor.findViewById(R.id.done).performClick();
        assertEquals(OutputScreen.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Bitmap rendered = ImageEditor.origanalImage;
        assertEquals(canvas.getWidth(), rendered.getWidth());
        assertEquals(canvas.getHeight(), rendered.getHeight());
        // Five pixels right of and below the view's center falls inside the fitted red picture,
        // and no sticker was added to cover it.
        assertEquals(Color.RED, rendered.getPixel(canvas.getWidth() / 2 + 5, canvas.getHeight() / 2 + 5));
    }
}
