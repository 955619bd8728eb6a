/*
 * Keeps one process-wide SharedPreferences, private to the app and named after its package, behind
 * a singleton.
 */
package com.ralvavik.allbrand.utility

import android.content.Context
import android.content.SharedPreferences

class PreferenceUtils private constructor() {
    /**
     * Reading it before initPreferences has run throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
        private set

    fun initPreferences(context: Context) {
        preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    companion object {
        private val instance = PreferenceUtils()

        fun getInstance(): PreferenceUtils = instance
    }
}
