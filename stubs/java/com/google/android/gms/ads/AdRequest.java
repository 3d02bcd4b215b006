// Stand-in for the Mobile Ads request, which is not rebuilt: it asks no ad service and carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
