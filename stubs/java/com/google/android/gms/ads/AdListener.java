// Stand-in for the Mobile Ads listener, which is not rebuilt: a() is called when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }
}
