// Stand-in for the Google Mobile Ads SDK (an ad service): ad events; the stand-ins never fire them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
