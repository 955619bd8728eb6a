/*
 * Shows one screen's web page. newInstance stores the screen's url string id in the arguments, and
 * onCreateView builds a WebView that loads the last url given to onNavigationUrlLoad or, if there
 * is none, that string. Created without newInstance, it throws before any url is set.
 */
package com.ralvavik.allbrand.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.ralvavik.allbrand.utility.MainScreen

// A page of MainActivity: a WebView showing its screen's web page.
class HomeFragment : Fragment() {

    private var url: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // With a WebViewClient set, clicked links load in this WebView instead of going to
            // another app.
            webViewClient = WebViewClient()
            loadUrl(url ?: getString(arguments!!.getInt(ARG_URL_ID)))
        }

    // Kept for the next view while the page has none.
    fun onNavigationUrlLoad(url: String) {
        this.url = url
        (view as WebView?)?.loadUrl(url)
    }

    companion object {
        private const val ARG_URL_ID = "url_id"

        fun newInstance(screen: MainScreen) = HomeFragment().apply {
            arguments = Bundle().apply { putInt(ARG_URL_ID, screen.urlStringId) }
        }
    }
}
