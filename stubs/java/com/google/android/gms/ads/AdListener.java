// Stand-in for the Mobile Ads listener, which is not rebuilt: onAdLoaded() is called when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
