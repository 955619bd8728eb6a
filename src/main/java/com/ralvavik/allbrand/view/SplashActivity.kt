/*
 * Shows the splash layout and initializes PreferenceUtils, then after 5000 ms starts MainActivity
 * and finishes itself. The delayed launch is posted on the current thread's looper.
 */
package com.ralvavik.allbrand.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.ralvavik.allbrand.R
import com.ralvavik.allbrand.utility.PreferenceUtils

class SplashActivity : AppCompatActivity() {
    lateinit var mContext: Activity
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mContext = this
        PreferenceUtils.getInstance().initPreferences(this)
        val mainIntent = Intent(mContext, MainActivity::class.java)
        Looper.myLooper()?.let { looper ->
            handler = Handler(looper)
            handler?.postDelayed(object : Runnable {
                override fun run() {
                    mContext.startActivity(mainIntent)
                    mContext.finish()
                }
            }, 5000)
        }
    }

    override fun onDestroy() {
        // Clearing pending callbacks stops a splash screen destroyed early from still launching
        // MainActivity.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
