/*
 * Robolectric tests of the start screen's gallery flow: the pick request it sends, the editor it
 * opens for a picture that decodes, and the cases where it stays on the start screen.
 */
package com.bravevan.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void galleryPickOpensEditorWithPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result below is matched against this request code, so it must be the gallery one.
        assertEquals(ImageSelector.PICK_FROM_GALLERY, pick.requestCode);

        File file = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // The picked file is a blank 2000 by 1000 PNG, served through a file URI.
        Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // receiveResult delivers the pick to onActivityResult as if the gallery had returned it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(EditorScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // halved until it fits the screen
        int screenWidth = main.getResources().getDisplayMetrics().widthPixels;
        assertTrue(ImageEditor.origanalImage.getWidth() <= screenWidth);
        // Together the two checks pin the sample size: the decoded width fits the screen, but the
        // width with one halving fewer would not.
        assertTrue(ImageEditor.origanalImage.getWidth() * 2 > screenWidth);
    }

    @Test
    public void cancelledPickOrUndecodableFileStaysOnMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Clears the start queue so the null checks below see only what the results start.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // An empty file opens but does not decode, so decode returns null and no editor starts.
        File notAPicture = File.createTempFile("picked", ".png");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
