/*
 * Wraps the Google Mobile Ads SDK for banner, interstitial and rewarded video ads, keeping one ad
 * object of each kind in static fields shared by every caller. Ad unit ids come from
 * LibraryComic.Setting, so that setting must be loaded before InitializeAdmob or the banner path
 * runs. The request helpers reuse the ad object already held, or create it when there is none. The
 * show helpers return true only when an ad was actually displayed.
 */
package andy.mangafree.mangareaderonline.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Admob {
    /**
     * Set only by LoadGoogleAdMob; RequestBanner loads whatever view this holds, so a banner must
     * be created before any RequestBanner call.
     */
    private static AdView adView;
    public static InterstitialAd mInterstitialAd;
    public static RewardedVideoAd mRewardedVideoAd;

    /**
     * Adds a banner only when Setting exists and its IsShowBanerAdmob equals 1. Each call builds a
     * fresh smart banner, replaces the held AdView and adds it to the RelativeLayout with id
     * idlayout.
     */
    public static void LoadGoogleAdMob(Activity activity, int idlayout){
        if(LibraryComic.Setting!=null){
            if(LibraryComic.Setting.getIsShowBanerAdmob()==1){
                RelativeLayout layout = activity.findViewById(idlayout);
                adView=new AdView(activity);
                adView.setAdUnitId(LibraryComic.Setting.getAdmob().getIdbanner());
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setVisibility(View.VISIBLE);
                layout.addView(adView);
                RequestBanner();
            }
        }
    }
    public static void InitializeAdmob(Context context) {
        MobileAds.initialize(context, LibraryComic.Setting.getAdmob().getIdapp());

    }

    /**
     * On close, the listener reloads using the setting's rewarded id, not adid. The field is
     * assigned before the load call at the end of this method, so that call takes its reload
     * branch and does not come back here.
     */
    public static  RewardedVideoAd InstanceRewardedVideo(final Activity activity, String adid) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // preload the next rewarded video once the current one is closed
                loadRewardedVideoAd(activity,LibraryComic.Setting.getAdmob().getIdRewared());

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        loadRewardedVideoAd(activity,adid);



        return mRewardedVideoAd;


    }

    public  static void RequestBanner() {
        AdRequest adRequest = new AdRequest.Builder()
               .build();
        adView.loadAd(adRequest);
    }

    public static InterstitialAd CreateInterstitialAd(Activity activity, String adid) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(adid);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        return mInterstitialAd;
    }

    public static void RequestInterstitialAd(Activity activity, String adid) {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            mInterstitialAd = CreateInterstitialAd(activity, adid);
        }
    }

    /**
     * Returns true only when a loaded ad was shown, and every path also queues the next load.
     * Example: with no ad held, one is created, loading starts and false is returned, so a first
     * call never shows anything.
     */
    public static boolean LoadInterstitial(Activity activity,String adid) {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                RequestInterstitialAd(activity, adid);
                return true;
            } else {
                RequestInterstitialAd(activity, adid);
                return false;
            }
        } else {
            RequestInterstitialAd(activity, adid);
        }
        return false;
    }
    /**
     * Needs mRewardedVideoAd created first by loadRewardedVideoAd or InstanceRewardedVideo.
     * Returns false while the video is still loading.
     */
    public static boolean showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            return true;
        }
        return false;
    }
    /**
     * When no instance exists, InstanceRewardedVideo creates it and starts the first load itself.
     */
    public static void loadRewardedVideoAd(Activity activity, String adid) {
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = InstanceRewardedVideo(activity, adid);
        }
        else {
            mRewardedVideoAd.loadAd(adid,
                    new AdRequest.Builder().build());
        }
    }
}
