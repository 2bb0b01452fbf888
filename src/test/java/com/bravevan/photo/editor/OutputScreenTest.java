/*
 * Robolectric tests of the result screen, each opened on a plain green 30 by 20 picture placed in
 * the static ImageEditor.origanalImage field. They check what the screen shows and where Save
 * writes with and without mounted external storage. They also check the share intent, which
 * interstitial each button shows and reloads, and the rating prompt on Back.
 */
package com.bravevan.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class OutputScreenTest {

    @Before
    public void editedPicture() {
        ImageEditor.origanalImage = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ImageEditor.origanalImage.eraseColor(Color.GREEN);
    }

    OutputScreen open(String storageState) {
        // The storage state is set before the activity is built, so every step of the opening runs
        // under the chosen state.
        ShadowEnvironment.setExternalStorageState(storageState);
        return Robolectric.buildActivity(OutputScreen.class).setup().get();
    }

    static Bitmap decode(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    @Test
    public void showsPictureWithAdsAndCountsItself() {
        OutputScreen result = open(Environment.MEDIA_MOUNTED);
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.fatimage)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(10, 10));
        // The banner container is expected to hold exactly one ad view.
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.adView)).getChildCount());
        assertEquals(1, result.resultCount);
        // The count carries over from one screen instance to the next, so the second open reads 2.
        assertEquals(2, open(Environment.MEDIA_MOUNTED).resultCount);
        // with no picture left (the process was restored) the screen closes
        ImageEditor.origanalImage = null;
        assertTrue(open(Environment.MEDIA_MOUNTED).isFinishing());
    }

    @Test
    public void saveWritesToCardOrPrivateDirectory() throws Exception {
        OutputScreen result = open(Environment.MEDIA_MOUNTED);
        result.findViewById(R.id.save).performClick();
        // With mounted storage, the picture is expected in a Pixel Editor folder under the
        // external storage root, named by file_name.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pixel Editor/" + result.file_name);
        assertEquals(Color.GREEN, decode(saved).getPixel(0, 0));
        assertEquals("Image Saved to SD Card in Phixel Editor Folder", ShadowToast.getTextOfLatestToast());

        result = open(Environment.MEDIA_UNMOUNTED);
        result.findViewById(R.id.save).performClick();
        // Without a card, the file goes to the app's private directory instead and is the only
        // file there.
        File[] files = result.getDir("Photo EditorScreen", 0).listFiles();
        assertEquals(1, files.length);
        assertEquals(Color.GREEN, decode(files[0]).getPixel(0, 0));
    }

    @Test
    public void shareSendsSavedFileOrAsksForCard() {
        OutputScreen result = open(Environment.MEDIA_MOUNTED);
        result.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).isFile());
        assertTrue(stream.getPath().endsWith("Pixel Editor/" + result.file_name));

        result = open(Environment.MEDIA_UNMOUNTED);
        result.findViewById(R.id.save).performClick();
        result.findViewById(R.id.share).performClick();
        // Without a card, share starts nothing even after a save, and a toast asks for a card.
        assertNull(shadowOf(result).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("Please insert SD card"));
    }

    @Test
    public void retryShowsFacebookThenAdmobInterstitialAndCloses() {
        OutputScreen result = open(Environment.MEDIA_MOUNTED);
        // The Facebook interstitial is already loaded when the screen opens.
        assertTrue(result.fbInterstitialAd.isAdLoaded());
        com.facebook.ads.InterstitialAd shownAd = result.fbInterstitialAd;
        result.findViewById(R.id.retry).performClick();
        // Retry is expected to show the loaded Facebook ad, after which that object reports not
        // loaded. It then loads a fresh Facebook ad and an AdMob one and closes the screen.
        assertFalse(shownAd.isAdLoaded());
        assertTrue(result.fbInterstitialAd.isAdLoaded());
        assertTrue(result.interstitial.isLoaded());
        assertTrue(result.isFinishing());

        result = open(Environment.MEDIA_MOUNTED);
        // Showing the Facebook ad first leaves it unloaded, so tryAgain falls back to the AdMob
        // interstitial and replaces it with a new one.
        result.fbInterstitialAd.show();
        com.google.android.gms.ads.InterstitialAd admob = result.interstitial;
        result.tryAgain();
        assertFalse(admob.isLoaded());
        assertTrue(result.interstitial.isLoaded());
        assertTrue(result.isFinishing());
    }

    @Test
    public void moreAppsShowsMoreAppsAdThenFacebookInterstitial() {
        OutputScreen result = open(Environment.MEDIA_MOUNTED);
        com.facebook.ads.InterstitialAd firstFb = result.fbInterstitialAd;
        result.findViewById(R.id.moreapp).performClick();
        // The first press shows the more-apps ad and leaves the Facebook one untouched.
        assertFalse(result.moreapp.isAdLoaded());
        assertTrue(firstFb.isAdLoaded());
        result.findViewById(R.id.moreapp).performClick();
        // With the more-apps ad spent, the second press shows the Facebook ad and reloads it, and
        // the screen stays open.
        assertFalse(firstFb.isAdLoaded());
        assertTrue(result.fbInterstitialAd.isAdLoaded());
        assertFalse(result.isFinishing());
    }

    @Test
    public void backAsksForRatingUntilRated() {
        OutputScreen result = open(Environment.MEDIA_MOUNTED);
        result.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(result.isFinishing());
        // The positive button only closes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(result.isFinishing());
        assertFalse(result.isRated());

        result = open(Environment.MEDIA_MOUNTED);
        result.onBackPressed();
        // The negative button is the rating one: it opens the store page for this package and
        // marks the screen rated.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(result).getNextStartedActivity();
        assertEquals("market://details?id=com.bravevan.photo.editor", market.getDataString());
        assertTrue(result.isFinishing());
        assertTrue(result.isRated());

        // Clearing the recorded dialogs makes the null check below mean that no prompt was shown.
        ShadowAlertDialog.reset();
        result = open(Environment.MEDIA_MOUNTED);
        result.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Once rated, Back closes the screen straight away, and the rated state outlives the
        // screen instance that set it.
        assertTrue(result.isFinishing());
    }
}
