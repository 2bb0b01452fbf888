// Stand-in for the Google Mobile Ads (AdMob) service, which is not rebuilt here.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
