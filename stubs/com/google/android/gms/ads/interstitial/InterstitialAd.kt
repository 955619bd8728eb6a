// Stand-in for the Mobile Ads SDK (not served here): the members the app calls. Reaches no server.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(val adUnitId: String) {

    fun show(activity: Activity) {
        // Only logs; the SDK's show displays the ad full screen over the activity.
        Log.i("InterstitialAd", "Interstitial $adUnitId shown")
    }

    companion object {
        /** Answers on the main thread: an ad, or an error for an empty ad unit id. */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(LoadAdError("No ad unit id"))
                } else {
                    callback.onAdLoaded(InterstitialAd(adUnitId))
                }
            }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
