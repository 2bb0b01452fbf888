// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here:
// a banner that shows nothing and counts as loaded once loadAd() is called.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
