/*
 * Supplies one HomeFragment page per screen to a ViewPager, in list order: setItems builds the
 * fragments and notifies the pager, and getItem and getCount read them, so the pager has no pages
 * until setItems runs.
 */
package com.ralvavik.allbrand.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ralvavik.allbrand.utility.MainScreen
import com.ralvavik.allbrand.view.fragment.HomeFragment

class MainPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    var items: List<MainScreen> = emptyList()
        private set
    // getItem gives the very fragment the pager shows.
    private var fragments: List<Fragment> = emptyList()

    fun setItems(screens: List<MainScreen>) {
        items = screens
        fragments = screens.map { HomeFragment.newInstance(it) }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = items.size
}
