// Stand-in for the Mobile Ads SDK (not served here): the members the app calls. Reaches no server.
package com.google.android.gms.ads

import android.content.Context

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Calls back inside this call; the SDK calls back once its start-up finishes.
        listener.onInitializationComplete(InitializationStatus())
    }

    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}

class RequestConfiguration(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = emptyList<String>()

        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val message: String)
