// Stand-in for the Google Mobile Ads SDK (an ad service): never loads an ad, shows nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
