// Stand-in for the icon ad service, which is not rebuilt here: it leaves its ImageView as it is.
package com.advert.icon;

import android.app.Activity;
import android.widget.ImageView;

public class IconAd {
    public IconAd(Activity activity, String appName, ImageView iconView) {
    }
}
