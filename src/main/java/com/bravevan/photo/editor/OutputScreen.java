/*
 * Shows the finished image from ImageEditor.origanalImage and lets the user save it, share it, go
 * back for another try, or open more apps, with banner and interstitial ads around these actions.
 * Each screen picks one timestamped PNG name at creation, so save and share write and scan the
 * same file under the external "Pixel Editor" folder. The "rate" preferences hold a flag that
 * decides whether back shows a rating dialog, and a count of how often this screen was created.
 * Every leaving path goes through tryAgain or the dialog, and each one finishes the activity.
 */
package com.bravevan.photo.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.advert.icon.IconAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OutputScreen extends AdScreen implements View.OnClickListener {    
    int resultCount ;
    /**
     * Absolute folder path ending in a slash, so file names are appended directly, as in
     * local_path + file_name.
     */
    final String local_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ "Pixel Editor" + "/";
    ImageView fatify;
    String file_name;
    /**
     * saved is shared by save and share, so whichever runs first decides whether the other writes
     * the file again.
     */
    boolean saved,showFatify = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        final ViewGroup vg = findViewById(R.id.adView);
        vg.removeAllViews();
        // A listener is attached to the banner that loadFBBannerAd returns. On an error the
        // container is cleared and an AdMob smart banner is loaded into it instead.
        AdView adView = loadFBBannerAd(vg);
        adView.setAdListener(new AdListener() {
			
			@Override
			public void onError(Ad ad, AdError adError) {
				vg.removeAllViews();
				loadAdmobBanner(vg,AdSize.SMART_BANNER);
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				
			}
		});
        loadAdmobInterstitial();
		loadMoreapp();
		new IconAd(OutputScreen.this, "faceswitch", findViewById(R.id.iconad));
        int h = getWindowManager().getDefaultDisplay().getHeight();
        // Fixed for this screen instance, so repeated saves and shares refer to one file rather
        // than creating new ones.
        file_name = System.currentTimeMillis()+".png";
        fatify = findViewById(R.id.fatimage);
        Bitmap result =ImageEditor.origanalImage == null ? null : Bitmap.createBitmap(ImageEditor.origanalImage);
        if(result == null){
            finish();
        }
        fatify.setImageBitmap(result);
        ImageButton save = findViewById(R.id.save);
        ImageButton share = findViewById(R.id.share);
        ImageButton retry = findViewById(R.id.retry);
        ImageButton moreApp = findViewById(R.id.moreapp);
        // Each button's maximum height is about 4.6% of the display height. For example, a
        // 1920-pixel display gives (int)(1920 * 0.04647) = 89.
        save.setMaxHeight((int)(h*0.04647f));
        share.setMaxHeight((int)(h*0.04647f));
        retry.setMaxHeight((int)(h*0.04647f));
        moreApp.setMaxHeight((int)(h*0.04647f));
        share.setOnClickListener(OutputScreen.this);
        save.setOnClickListener(OutputScreen.this);
        retry.setOnClickListener(OutputScreen.this);
        moreApp.setOnClickListener(OutputScreen.this);
        SharedPreferences   sharedPref = getSharedPreferences("rate",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Increments the stored count on each creation. The first run reads the default 0 and
        // stores 1, and resultCount then reads back the committed value.
        editor.putInt("resultcount",sharedPref.getInt("resultcount",0)+1);
        editor.commit();
        resultCount=    sharedPref.getInt("resultcount",0);
        Log.d("check","result count "+resultCount);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }
    void save() {
        Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        // The SD folder is tried only while saved is false and external storage is mounted.
        // Otherwise the bitmap goes to the app's private directory.
        if(!saved && isSDPresent ){
            saved= saveBitmapToSDCard(ImageEditor.origanalImage);
        }else{
            saved = saveToInternalSorage(ImageEditor.origanalImage);
        }
        if(saved){
            // Below KitKat a media-mounted broadcast for the storage root is sent as well as the
            // single-file scan.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            scanNewImageAdded();
            Toast toast= Toast.makeText(this, "Image Saved to SD Card in Phixel Editor Folder", Toast.LENGTH_LONG);
            toast.show();
        }
    } 
    /**
     * Writes a PNG named from the current time into the private directory "Photo EditorScreen", so
     * this copy never uses file_name. Any exception is printed and returns false.
     */
    public boolean saveToInternalSorage(Bitmap bitmapImage){
        boolean saved  =false;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("Photo EditorScreen", Context.MODE_PRIVATE);
        File mypath=new File(directory, System.currentTimeMillis()+".png");
        FileOutputStream fos = null;	
        try {

            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            saved =true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }
    @Override
    public void onBackPressed() {
    	// The resume flag is set before leaving. Until the app is rated, back asks for a rating.
    	MainActivity.resume=true;
        // Until the stored "rate" flag is true, back shows the dialog instead of the interstitial
        // path in tryAgain.
        if(!isRated()){
            showRateOption();
        }else{
            tryAgain();
        }
    }
    boolean isRated(){
        SharedPreferences   pref = getSharedPreferences("rate", Context.MODE_PRIVATE);
        return pref.getBoolean("rate", false);
    }
    void rated(boolean rate){
        SharedPreferences   pref = getSharedPreferences("rate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("rate", rate);
        editor.commit();
    }
    /**
     * The dialog cannot be dismissed without a choice. "Rate 5 Star" opens the store page through
     * a market: URI, and "Need Work" shows a thank-you toast. Both finish the screen and store the
     * rate flag as true, so later back presses skip the dialog. "Cancel" finishes the screen
     * without storing anything, so the dialog returns next time.
     */
    void showRateOption(){
        Log.d("check", "ShowRateOption");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Rate This App");
        builder.setMessage("If you like the application please rate us 5 Star in the market")
            .setCancelable(false)
            .setNegativeButton("Rate 5 Star", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Uri uri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                    startActivity(goToMarket);
                    dialog.cancel();
                    finish();
                    rated(true);
                }
            })
            .setNeutralButton("Need Work", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which ) {
                dialog.cancel();
                Toast.makeText(OutputScreen.this, "Thanks for your Feedback", Toast.LENGTH_SHORT).show();
                finish();
                rated(true);
            }
        })
            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
       
       
    }
    /**
     * Creates the folder if needed and writes local_path + file_name as a PNG. The result is the
     * compress return value, and any exception or unmounted storage gives false. In that unmounted
     * case a toast asks for an SD card.
     */
    boolean saveBitmapToSDCard(Bitmap bitmap){
        boolean saved = true;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	
            File file = new File(local_path);
            if(!file.exists())
                file.mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(local_path+ file_name);
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                saved =false;
            } catch (IOException e1) {
                e1.printStackTrace();
                saved =false;
            }catch (Exception e1) {
                e1.printStackTrace();
                saved =false;
            }
        } else {
            Toast toast = Toast.makeText(this, "Please insert SD Card", Toast.LENGTH_LONG);
            toast.show();
            saved =false;
        }
        return saved;
    }
    @Override
    public void onClick(View v) {
    	// The resume flag is set for every button before the action runs.
    	MainActivity.resume=true;
        switch (v.getId()) {
        case R.id.moreapp:
        	// The more-apps ad is preferred. The Facebook interstitial is used only when that ad
        	// is not loaded, and it is reloaded after showing. If neither is ready, the tap does
        	// nothing.
        	if(moreapp !=null && moreapp.isAdLoaded()){
				moreapp.show();
        	}else if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()){
        		fbInterstitialAd.show();
        		loadFBInterstitialAd();
        	}
            break;
        case R.id.save:
            save();
            break;
        case R.id.share:
            share();
            break;
        case R.id.retry:
            tryAgain();
            
            break;
        default:
            break;
        }
    }
    /**
     * The Facebook interstitial is preferred, then the AdMob one. Each shown ad is reloaded, and
     * every branch finishes the activity whether or not an ad appeared.
     */
    void tryAgain(){
        Log.d("check", "is rated " + isRated());
        if(fbInterstitialAd ==null || !fbInterstitialAd.isAdLoaded()){
        	if(interstitial!=null && interstitial.isLoaded()){
        		interstitial.show();
        		loadAdmobInterstitial();
        		finish();
        	}else{
        		finish();
        	}
        }else{
    		fbInterstitialAd.show();
    		loadFBInterstitialAd();
    		finish();
        }
        
    }
    void share() {
        // Saves to the SD folder unless this screen's file is already there.
        if(!new File(local_path,file_name).exists()){
            saved= saveBitmapToSDCard(ImageEditor.origanalImage);
        }
        // When the file already existed, this check uses the saved value left by an earlier save
        // or share.
        if(!saved){
            Toast.makeText(this, "Could not save to temporary location..."+"\n"+"Please insert SD card", Toast.LENGTH_SHORT).show();
        }else{
            scanNewImageAdded();
            Intent share_intent = new Intent(android.content.Intent.ACTION_SEND);               
            share_intent.setType("image/*");                            
            // The stream is a file: URI to the same path that save and scanNewImageAdded use.
            share_intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(local_path,file_name)));                
            share_intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Swapped Face");             
            share_intent.putExtra(android.content.Intent.EXTRA_TEXT, "");           
            startActivity(Intent.createChooser(share_intent, "Choose"));
        }
    }
    /**
     * The anonymous client owns its own connection. The field initializer creates it before the
     * instance block calls connect, so con already exists. On connect it scans local_path +
     * file_name as image/png, and it disconnects once the scan completes.
     */
    private void scanNewImageAdded(){
        new MediaScannerConnection.MediaScannerConnectionClient(){
            MediaScannerConnection con = new MediaScannerConnection(getApplicationContext(),this);
            {
                con.connect();
            }
            @Override
            public void onMediaScannerConnected() {
                con.scanFile(local_path+file_name, "image/png");
            }
            @Override
            public void onScanCompleted(String path, Uri uri) {
                con.disconnect();
            }
        };
    } 
	private SensorManager mSensorManager;

}
