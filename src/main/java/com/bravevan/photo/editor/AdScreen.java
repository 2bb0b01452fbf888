/*
 * Ad-loading helpers for a screen: each method builds one ad object from its placement or unit
 * constant and starts its request, and the Facebook interstitial starts loading as soon as the
 * activity is created. The interstitial fields hold the latest ad object of each kind. Calling a
 * load method again replaces the earlier object, which is how an interstitial that has been shown
 * gets a fresh one.
 */
package com.bravevan.photo.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Loads the banner and interstitial ads that a result screen shows. The placement and unit ids
 * are placeholders.
 */
public class AdScreen extends Activity {
    static final String FB_BANNER_ID = "fb-banner-placement";
    static final String FB_INTERSTITIAL_ID = "fb-interstitial-placement";
    static final String FB_MOREAPP_ID = "fb-moreapp-placement";
    static final String ADMOB_BANNER_ID = "admob-banner-unit";
    static final String ADMOB_INTERSTITIAL_ID = "admob-interstitial-unit";
    /**
     * fbInterstitialAd is loaded in onCreate; moreapp and interstitial stay null until loadMoreapp
     * or loadAdmobInterstitial runs.
     */
    InterstitialAd fbInterstitialAd, moreapp;
    com.google.android.gms.ads.InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFBInterstitialAd();
    }

    AdView loadFBBannerAd(ViewGroup vg) {
        AdView adView = new AdView(this, FB_BANNER_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The banner is attached to vg before its request starts, so each call adds one more child
        // to the container.
        vg.addView(adView);
        adView.loadAd();
        return adView;
    }

    void loadAdmobBanner(ViewGroup vg, AdSize adSize) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        vg.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    void loadAdmobInterstitial() {
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    void loadFBInterstitialAd() {
        fbInterstitialAd = new InterstitialAd(this, FB_INTERSTITIAL_ID);
        fbInterstitialAd.loadAd();
    }

    void loadMoreapp() {
        moreapp = new InterstitialAd(this, FB_MOREAPP_ID);
        moreapp.loadAd();
    }
}
