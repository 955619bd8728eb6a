/*
 * Answers the ads SDK's start-up callback with one debug log line, which the test counts to check
 * that initialization ran.
 */
package com.ralvavik.allbrand.view

import android.util.Log

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object InitAdsViewListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.d("---InitAdsViewListener", "Mobile Ads SDK is ready")
    }
}
