/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
 * calls. No ad is ever loaded, so isLoaded() is false and every flow goes on to its screen. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it takes a banner's place in a layout and shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
