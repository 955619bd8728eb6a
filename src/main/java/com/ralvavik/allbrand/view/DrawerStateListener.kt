package com.ralvavik.allbrand.view

import android.util.Log
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

class DrawerStateListener : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        Log.d("---DrawerStateListener", "Drawer opened")
    }

    override fun onDrawerClosed(drawerView: View) {
        Log.d("---DrawerStateListener", "Drawer closed")
    }
}
