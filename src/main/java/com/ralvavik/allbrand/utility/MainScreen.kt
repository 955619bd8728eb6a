/*
 * Ties each main page to its bottom navigation id and its title and url string ids, and finds the
 * page for a selected menu id.
 */
package com.ralvavik.allbrand.utility

import com.ralvavik.allbrand.R

// The pages of MainActivity: bottom navigation item, title and web page of each.
enum class MainScreen(val menuItemId: Int, val titleStringId: Int, val urlStringId: Int) {
    HOME(R.id.navigation_home, R.string.title_home, R.string.url_home),
    SALE(R.id.navigation_sale, R.string.title_sale, R.string.url_sale),
    ACCOUNT(R.id.navigation_account, R.string.title_account, R.string.url_account),
    CART(R.id.navigation_cart, R.string.title_cart, R.string.url_cart),
    MORE(R.id.navigation_more, R.string.title_more, R.string.url_more)
}

/**
 * Scans the pages in declared order; an id that no page has gives null.
 */
fun getMainScreenForMenuItem(menuItemId: Int): MainScreen? {
    return MainScreen.values().firstOrNull { it.menuItemId == menuItemId }
}
