/*
 * A drawer listener that overrides no callback, so it reacts to nothing.
 */
package com.ralvavik.allbrand.view

import androidx.drawerlayout.widget.DrawerLayout

class DrawerStateListener : DrawerLayout.SimpleDrawerListener()
