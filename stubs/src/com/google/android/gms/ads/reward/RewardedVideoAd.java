/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
 * calls. No ad is ever loaded, so isLoaded() is false and every flow goes on to its screen. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
