/*
 * Hosts the app's five main screens in a ViewPager and keeps the pager, bottom navigation, toolbar
 * title and side drawer in step with each other. A tap in either menu calls scrollToScreen, the
 * pager's page-change listener then selects the matching bottom item and title, and
 * selectBottomNavigationViewMenuItem detaches the listener while doing so to stop the loop. Drawer
 * entries can also load a URL into HomeFragment, open external links or open the store page.
 * Interstitial ads are loaded once after a configured delay and then every two minutes while the
 * activity is resumed.
 */
package com.ralvavik.allbrand.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.ralvavik.allbrand.R
import com.ralvavik.allbrand.adapter.MainPagerAdapter
import com.ralvavik.allbrand.utility.MainScreen
import com.ralvavik.allbrand.utility.getMainScreenForMenuItem
import com.ralvavik.allbrand.view.fragment.HomeFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    NavigationView.OnNavigationItemSelectedListener {

    internal val TAG = "---HomeActivity"
    internal lateinit var mInterstitial: InterstitialAd

    private lateinit var mContext: Context
    private lateinit var mainPagerAdapter: MainPagerAdapter
    // Set to true by showWebContent and never reset in this class.
    var isNavigationUrl: Boolean = false
    private val mHandler = Handler()
    // 2 × 60 × 1000 = 120000 ms, so the repeating ad load runs every two minutes.
    private val mLoopDelay = 2 * 60 * 1000L
    // Assigned in onResume and removed in onPause, which always follows onResume, so it is
    // initialized whenever onPause reads it.
    private lateinit var mRunnable: Runnable
    // True from onStart or onResume until onPause sets it to false.
    internal var isApplicationAlive = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mContext = this
        // initView must run first because it creates the pager adapter and the support action bar
        // that later steps use.
        initView()
        initAdsView()

    }

    private fun initView() {
        // List order fixes the page positions, so HOME is at index 0, which showWebContent relies
        // on when it casts getItem(0) to HomeFragment.
        mainPagerAdapter = MainPagerAdapter(supportFragmentManager).apply {
            setItems(
                arrayListOf(
                    MainScreen.HOME,
                    MainScreen.SALE,
                    MainScreen.ACCOUNT,
                    MainScreen.CART,
                    MainScreen.MORE
                )
            )
        }

        // The toolbar is installed as the support action bar here, so the supportActionBar!! calls
        // below need this to run first.
        initDrawer(initToolbar())
        initNavigationView()

        supportActionBar!!.setHomeButtonEnabled(true);
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu);

        // Start on HOME by updating the pager, bottom item and title directly, because
        // onPageSelected does not fire for the initial page.
        val screen = MainScreen.HOME
        scrollToScreen(screen)
        selectBottomNavigationViewMenuItem(screen.menuItemId)
        supportActionBar?.setTitle(screen.titleStringId)

        bottom_navigation.setOnNavigationItemSelectedListener(this)

        // The listener copies swipes into the bottom navigation and title, which also completes
        // the path of every scrollToScreen call.
        view_pager.adapter = mainPagerAdapter
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {

                val screen = mainPagerAdapter.items[position]
                this@MainActivity.selectBottomNavigationViewMenuItem(screen.menuItemId)
                supportActionBar?.setTitle(screen.titleStringId)
            }
        })
    }

    private fun initAdsView() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, InitAdsViewListener)

        val testDeviceIds: List<String> = listOf<String>("")
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        // One-shot load. admob_interval_time is read as whole seconds, so a value of 30 gives a
        // 30000 ms delay, and toInt throws NumberFormatException if the string is not an integer.
        Handler(Looper.myLooper()!!).postDelayed(object : Runnable {
            override fun run() {
                initInterstitialAdMob(getString(R.string.admob_interstitial_key))
            }
        }, (getString(R.string.admob_interval_time).toInt()) * 1000L)


    }


    private fun scrollToScreen(mainScreen: MainScreen) {

        // The index in the adapter's list is the page position, and the write is skipped when the
        // page is already shown.
        val screenPosition = mainPagerAdapter.items.indexOf(mainScreen)
        if (screenPosition != view_pager.currentItem) {
            view_pager.currentItem = screenPosition
        }
    }

    private fun selectBottomNavigationViewMenuItem(menuItemId: Int) {
        // Without detaching, setting selectedItemId would call onNavigationItemSelected, which
        // scrolls the pager again.
        bottom_navigation.setOnNavigationItemSelectedListener(null)
        bottom_navigation.selectedItemId = menuItemId
        bottom_navigation.setOnNavigationItemSelectedListener(this)
    }

    /**
     * Prepare the Interstitial Ad
     */
    internal fun initInterstitialAdMob(interstitialAdID: String) {
        // Build the ad request
        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous, and the result goes to InterstitialLoadCallback together with
        // this activity and the ad unit ID.
        InterstitialAd.load(
            mContext,
            interstitialAdID,
            adRequest,
            InterstitialLoadCallback(this, interstitialAdID)
        )

    }

    private fun showWebContent(url: String) {

        // Scroll to the home page first, then hand the URL to its fragment. The cast throws
        // ClassCastException if page 0 is not a HomeFragment.
        isNavigationUrl = true
        val homeScreen = getMainScreenForMenuItem(R.id.navigation_home)
        if (homeScreen != null) {
            scrollToScreen(homeScreen)
            supportActionBar?.setTitle("Home")
            (mainPagerAdapter.getItem(0) as HomeFragment).onNavigationUrlLoad(url)
        }
    }

    /**
     * Initialize the Toolbar
     */
    private fun initToolbar(): Toolbar {
        val toolbar = findViewById<View>(R.id.toolbarr2) as Toolbar
        setSupportActionBar(toolbar)

        return toolbar
    }

    /**
     * Initialize the Drawer & related
     */
    private fun initDrawer(toolbar: Toolbar) {
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // The toggle draws the toolbar's menu icon and opens or closes the drawer from it.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        drawer.addDrawerListener(toggle)
        drawer.addDrawerListener(DrawerStateListener())
        // syncState runs after the listener is added so the indicator matches the drawer's current
        // open or closed state.
        toggle.syncState()
    }

    /**
     * Initialize the Navigation View
     */
    private fun initNavigationView() {
        val navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        navigationView.setNavigationItemSelectedListener(this)
    }


    /**
     * Listener for Navigation Drawer and bottom navigation item selected
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // Both menus use this method. Drawer-only IDs have explicit branches, and
        // bottom-navigation IDs reach the else branch through getMainScreenForMenuItem.
        when (item.itemId) {
            R.id.nav_about_us -> showWebContent(resources.getString(R.string.url_about_us))
            R.id.nav_contact_us -> showWebContent(resources.getString(R.string.url_contact_us))
            R.id.nav_privacy_policy -> showWebContent(resources.getString(R.string.url_privacy_policy))
            R.id.nav_more_apps -> {
                val moreScreen = getMainScreenForMenuItem(R.id.navigation_more)
                if (moreScreen != null) {
                    scrollToScreen(moreScreen)
                    supportActionBar?.setTitle("More")
                }
            }
            R.id.nav_home -> {
                val homeScreen = getMainScreenForMenuItem(R.id.navigation_home)
                if (homeScreen != null) {
                    scrollToScreen(homeScreen)
                    supportActionBar?.setTitle("Home")
                }
            }
            R.id.nav_facebook -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.url_facebook)))
                startActivity(browserIntent)
            }
            R.id.nav_instagram -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.url_instagram)))
                startActivity(browserIntent)
            }
            R.id.nav_rate_us -> {
                rateTheApp(mContext)
            }
            else -> {
                val screen = getMainScreenForMenuItem(item.itemId)
                if (screen != null) {
                    scrollToScreen(screen)
                    supportActionBar?.setTitle(screen.titleStringId)
                    // Returning early skips closing the drawer. An ID with no matching screen
                    // falls through, closes the drawer and still returns true.
                    return true
                }
            }
        }
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Rate the current application
     */
    fun rateTheApp(mContext: Context) {
        val uri = Uri.parse(String.format("market://details?id=%s", mContext.packageName))
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Open the store page as a separate document/task that is not kept in history
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        // If no app handles the market scheme, the same page is opened through an http Play Store
        // URL instead.
        try {
            mContext.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            mContext.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(String.format("http://play.google.com/store/apps/details?id=%s", mContext.packageName))
                )
            )
        }

    }

    override fun onStart() {
        super.onStart()
        isApplicationAlive = true
    }

    override fun onResume() {
        super.onResume()
        isApplicationAlive = true
        // A new runnable is created on each resume, and it reposts itself so that ads load every
        // mLoopDelay. The first load comes two minutes after resuming, not right away.
        mRunnable = object : Runnable {
            override fun run() {
                initInterstitialAdMob(getString(R.string.admob_interstitial_key))
                mHandler.postDelayed(mRunnable, mLoopDelay)
            }
        }
        mHandler.postDelayed(mRunnable, mLoopDelay)
    }

    override fun onPause() {
        super.onPause()
        // This removes the current runnable instance and stops the self-reposting loop while the
        // activity is not in the foreground.
        mHandler.removeCallbacks(mRunnable)
        isApplicationAlive = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is intercepted with a confirmation dialog, and only the positive button runs the
        // default back handling. The negative button just dismisses the dialog.
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        val title = "Exit?"
        val msg = "Do you really want to exit?"
        builder.setTitle(title).setMessage(msg)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(android.R.string.yes,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        super@MainActivity.onBackPressed()
                    }
                })
            .setNegativeButton(android.R.string.no, null).show()
    }
}
