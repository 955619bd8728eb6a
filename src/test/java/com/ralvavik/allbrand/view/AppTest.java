/*
 * Robolectric tests that drive MainActivity and SplashActivity through their real views and the ad
 * SDK classes, advancing virtual time on the main looper to reach timed events. JUnit builds a
 * fresh instance per test, so each test gets its own resumed activity, with its pager and drawer
 * looked up in field initializers. The helpers read the action bar title, the url loaded in the
 * first page, whether the drawer has settled open, the intent a drawer item started, and how many
 * interstitials have been shown.
 */
package com.ralvavik.allbrand.view;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ralvavik.allbrand.R;
import com.ralvavik.allbrand.adapter.MainPagerAdapter;
import com.ralvavik.allbrand.utility.MainScreenKt;
import com.ralvavik.allbrand.utility.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private final MainActivity activity = controller.setup().get();
    private final ViewPager pager = activity.findViewById(R.id.view_pager);
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private String homePageUrl() {
        // Reads from the adapter's own fragment list, so page 0 is the Home fragment whether or
        // not it is current, and its view is the WebView that onCreateView returns.
        return ((WebView) ((MainPagerAdapter) pager.getAdapter()).getItem(0).getView()).getUrl();
    }

    private boolean drawerOpen() {
        // Ends the drawer's slide: Robolectric doesn't draw, so nothing else calls computeScroll.
        idleMainLooper(1, SECONDS);
        drawer.computeScroll();
        idleMainLooper();
        return drawer.isDrawerOpen(activity.findViewById(R.id.nav_view));
    }

    private Intent tap(int drawerItemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItemId, 0);
        // Gives null when the action started no activity; getNextStartedActivity also removes the
        // intent it returns, so each call sees only newer ones.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int shownAds() {
        // Counts every line that the InterstitialAd show logs since the test began.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void launcherStartsSplashWhichOpensMainAfterFiveSeconds() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getPreferences throws UninitializedPropertyAccessException if initPreferences never ran,
        // so reaching this assert shows that it did.
        assertNotNull(PreferenceUtils.Companion.getInstance().getPreferences());
        // After four of the five seconds nothing has started, and the next second crosses the
        // delay.
        idleMainLooper(4, SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleMainLooper(1, SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        MainActivity started = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Home", started.getSupportActionBar().getTitle());
        // A splash left with back before its delay ends must never start MainActivity, even after
        // the full five seconds.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleMainLooper(5, SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void startsOnHomeAndBottomItemsAndPagesStayPaired() {
        assertEquals("Home", title());
        assertEquals(activity.getString(R.string.url_home), homePageUrl());
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation);
        // Walks from the last bottom item to the first, so each selection differs from the one
        // before; item i must show page i and its title.
        for (int i = 4; i >= 0; i--) {
            bottom.setSelectedItemId(bottom.getMenu().getItem(i).getItemId());
            assertEquals(i, pager.getCurrentItem());
            assertEquals(bottom.getMenu().getItem(i).getTitle(), title());
        }
        // The pairing also holds the other way: moving the pager updates the bottom selection and
        // the title.
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_sale, bottom.getSelectedItemId());
        assertEquals("Sale", title());
    }

    @Test
    public void drawerOpensAndItsItemsDoWhatTheCodeSays() {
        ((ViewGroup) activity.findViewById(R.id.toolbarr2)).getChildAt(1).performClick();
        assertTrue(drawerOpen());
        // A screen's item returns before the drawer is closed.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.navigation_cart));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(drawerOpen());
        // Drawer items that are not screen ids move the pager too: nav_more_apps goes to page 4
        // and closes the drawer.
        tap(R.id.nav_more_apps);
        assertEquals(4, pager.getCurrentItem());
        assertEquals("More", title());
        assertFalse(drawerOpen());
        tap(R.id.nav_home);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Home", title());
        // An id that no screen has closes the drawer.
        drawer.openDrawer(activity.findViewById(R.id.nav_view));
        // This id must map to no screen; otherwise the next call would switch pages instead.
        assertNull(MainScreenKt.getMainScreenForMenuItem(R.id.toolbarr2));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.toolbarr2));
        assertFalse(drawerOpen());
    }

    @Test
    public void webItemsLoadTheirUrlIntoHome() {
        // Pairs of drawer item id and the url string it must load. Each run starts from page 3, so
        // the jump back to Home shows.
        int[][] items = {{R.id.nav_about_us, R.string.url_about_us}, {R.id.nav_contact_us, R.string.url_contact_us},
            {R.id.nav_privacy_policy, R.string.url_privacy_policy}};
        for (int[] item : items) {
            pager.setCurrentItem(3);
            tap(item[0]);
            assertEquals(0, pager.getCurrentItem());
            assertEquals("Home", title());
            assertEquals(activity.getString(item[1]), homePageUrl());
        }
    }

    @Test
    public void socialAndRateItemsOpenTheirUrl() {
        // Social items start an ACTION_VIEW intent; Facebook is checked only for its action and
        // Instagram only for its data.
        assertEquals(Intent.ACTION_VIEW, tap(R.id.nav_facebook).getAction());
        assertEquals(activity.getString(R.string.url_instagram), tap(R.id.nav_instagram).getDataString());
        // Rate us first tries the market: scheme for this package.
        assertEquals("market://details?id=com.ralvavik.allbrand", tap(R.id.nav_rate_us).getDataString());
        // Where no app takes market://, the web store page opens.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ralvavik.allbrand"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(web.getDataString(), tap(R.id.nav_rate_us).getDataString());
    }

    @Test
    public void interstitialsLoadAfterIntervalAndEveryTwoMinutesWhileResumed() {
        // The init log is already there after setup because initialize calls back at once.
        assertEquals(1, ShadowLog.getLogsForTag("---InitAdsViewListener").size());
        // Thirty seconds in, the first ad loads and shows; 120 more seconds bring a second, so
        // there are two shows in all.
        idleMainLooper(29, SECONDS);
        assertEquals(0, shownAds());
        idleMainLooper(1, SECONDS);
        InterstitialAd first = activity.mInterstitial;
        idleMainLooper(120, SECONDS);
        assertEquals(2, shownAds());
        assertNotSame(first, activity.mInterstitial);
        // After pause no new ad replaces the kept one, even over two more intervals.
        controller.pause();
        InterstitialAd kept = activity.mInterstitial;
        idleMainLooper(240, SECONDS);
        assertSame(kept, activity.mInterstitial);
    }

    @Test
    public void failedInterstitialIsLoggedAndOneLoadedAfterPauseIsKeptNotShown() {
        // An empty ad unit id makes the load fail, and the callback logs the failure under
        // activity.TAG.
        InterstitialAd.Companion.load(activity, "", new AdRequest.Builder().build(), new InterstitialLoadCallback(activity, ""));
        idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("---HomeActivity").size());
        // A load answered after pause is stored but not shown.
        controller.pause();
        idleMainLooper(30, SECONDS);
        assertNotNull(activity.mInterstitial);
        assertEquals(0, shownAds());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back opens a confirm dialog: the negative button keeps the activity and the positive
        // button finishes it.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
