// Stand-in for the Google Mobile Ads SDK (an ad service): never loads an ad, shows nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
