// Stand-in for Facebook Audience Network (an ad service): interstitial events; the stand-ins never fire them.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
