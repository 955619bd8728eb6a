/*
 * Receives the result of an interstitial load for MainActivity. A loaded ad is stored on the
 * activity first, even when it is not shown, and it is shown only while isApplicationAlive holds.
 * A failure is logged with its ad unit id.
 */
package com.ralvavik.allbrand.view

import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(private val activity: MainActivity, private val adUnitId: String) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.mInterstitial = interstitialAd
        if (activity.isApplicationAlive) {
            interstitialAd.show(activity)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.e(activity.TAG, "Interstitial $adUnitId failed to load: ${loadAdError.message}")
    }
}
