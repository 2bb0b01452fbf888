// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
