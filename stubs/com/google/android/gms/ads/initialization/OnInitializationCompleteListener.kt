// Stand-in for the Mobile Ads SDK (not served here): the members the app calls.
package com.google.android.gms.ads.initialization

/**
 * Empty here; the SDK's status reports each adapter.
 */
class InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
