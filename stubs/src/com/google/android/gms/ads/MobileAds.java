/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
 * calls. No ad is ever loaded, so isLoaded() is false and every flow goes on to its screen. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
