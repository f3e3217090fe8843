/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
 * calls. No ad is ever loaded, so isLoaded() is false and every flow goes on to its screen. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
