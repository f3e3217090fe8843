/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
 * calls. No ad is ever loaded, so isLoaded() is false and every flow goes on to its screen. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
