/*
 * Robolectric tests that drive the real ad managers after a full app start. Each test serves the
 * stub config on localhost, runs the splash so the managers are initialised from it, and keeps the
 * menu the splash opens. The tests then switch networks by writing ConfigAds' static fields
 * directly. Results are read from view visibility, container children and whether the main looper
 * has work pending.
 */
package com.ixrorio.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.skins.AdManager.AdmobManager;
import com.ixrorio.skins.AdManager.ApplovinManager;
import com.ixrorio.skins.AdManager.IronSourceManager;
import com.ixrorio.skins.config.AdsManager;
import com.ixrorio.skins.config.ConfigAds;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String[] NETWORKS = {"admob", "applovin", "ironsource"};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private MenuActivity menu;

    /** The managers as SplashActivity initialises them, on the served config. */
    @Before
    public void startApp() throws Exception {
        // Empty from and to leave the served config text unchanged.
        server = AppRun.serve(tmp.getRoot(), "", "");
        // splash(true) grants storage access and runs the splash's 10 s; next waits for the screen
        // it starts and fails unless that is MenuActivity.
        menu = AppRun.next(AppRun.splash(true).get(), MenuActivity.class);
        // Drains what the menu queued on creation so each test starts with an idle main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing its port before the next test starts
        // another.
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the network's manager shows an ad: its listener runs once the ad has closed, not at once. */
    private boolean showsAd(String network) {
        // A one-element array lets the listener lambda set a flag this method reads afterwards.
        boolean[] closed = {false};
        if (network.equals("admob")) {
            AdmobManager.getInstance().showInterstitialAd(menu, () -> closed[0] = true);
        } else if (network.equals("applovin")) {
            ApplovinManager.getInstance().showInterstitialAd(menu, () -> closed[0] = true);
        } else {
            IronSourceManager.getInstance().showInterstitialAd(menu, () -> closed[0] = true);
        }
        // Read before idling: a listener that ran synchronously means no ad was shown, so the
        // result is false even though closed ends true.
        boolean atOnce = closed[0];
        idle();
        return !atOnce && closed[0];
    }

    /** Checks that the shimmer gave way to a banner of the given kind, or, for null, that no banner came. */
    private static void assertBanner(Activity screen, String kind) {
        ViewGroup banner = screen.findViewById(R.id.banner_container);
        // A loaded banner hides the shimmer; without one the shimmer stays visible and the
        // container stays gone.
        assertEquals(kind != null ? View.GONE : View.VISIBLE, screen.findViewById(R.id.shimmer_container).getVisibility());
        assertEquals(kind != null ? View.VISIBLE : View.GONE, banner.getVisibility());
        // Compares the first child's simple class name, or null for an empty container, so a null
        // kind also asserts that no child was added.
        assertEquals(kind, banner.getChildCount() > 0 ? banner.getChildAt(0).getClass().getSimpleName() : null);
    }

    @Test
    public void eachNetworksBannerReplacesTheShimmer() {
        // kinds[i] is the banner view expected for networks[i]; "other" matches no network, so it
        // expects null, no banner.
        String[] kinds = {"AdView", "MaxAdView", "IronSourceBannerLayout", null};
        String[] networks = {"admob", "applovin", "ironsource", "other"};
        for (int i = 0; i < networks.length; i++) {
            ConfigAds.NETWORK_BNR = networks[i];
            WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            idle();
            assertBanner(screen, kinds[i]);
        }
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // After the loop NETWORK_BNR is "other", so this screen starts with no banner and the
        // direct showBannerMax call alone must produce one.
        ApplovinManager.getInstance().showBannerMax(screen);
        idle();
        assertBanner(screen, "MaxAdView");
    }

    @Test
    public void eachNetworksInterstitialShowsClosesAndReloads() {
        for (String network : NETWORKS) {
            assertTrue(network, showsAd(network));
            // The second show passes only if the manager loaded a new interstitial after the first
            // one closed.
            assertTrue(network + " loads the next", showsAd(network));
        }
    }

    @Test
    public void adsManagerShowsTheConfiguredInterstitialOnlyOnAnActivity() {
        for (String network : new String[]{"admob", "applovin", "ironsource", "other"}) {
            ConfigAds.Inter_Ad1 = network;
            // An application context is not an Activity, so nothing is posted and the looper must
            // stay idle for every network.
            AdsManager.ShowInterstitialContext(menu.getApplicationContext());
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
            AdsManager.ShowInterstitialContext(menu);
            // With an activity, a known network posts work and leaves the looper busy; "other"
            // matches no case and leaves it idle.
            assertEquals(network, network.equals("other"), shadowOf(Looper.getMainLooper()).isIdle());
            // Drains what this show posted so the next network starts from an idle looper.
            idle();
        }
    }

    @Test
    public void ironSourceMrecFillsItsSlotAndARewardShowsOnceReady() {
        // An empty banner network keeps BannerAds from loading, so only the MREC can fill a slot.
        ConfigAds.NETWORK_BNR = "";
        ConfigAds.NETWORK_MRC = "ironsource";
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        idle();
        ViewGroup slot = map.findViewById(R.id.image_rec_layout);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Exactly one child shows the MREC view was added once.
        assertEquals(1, slot.getChildCount());

        // Relies on getInstance returning the object the manager uses for this reward unit id, so
        // its readiness reflects the manager's ad.
        MaxRewardedAd reward = MaxRewardedAd.getInstance(ConfigAds.APPLOVIN_REWARD, map);
        ApplovinManager.getInstance().ShowReward(map);
        idle();
        // The first ShowReward found no ready ad and only started a load; idling let it finish, so
        // the ad is now ready and unspent.
        assertTrue("not ready at first, so kept", reward.isReady());
        ApplovinManager.getInstance().ShowReward(map);
        // The second call shows the ad, which clears its readiness, with no idle needed in
        // between.
        assertFalse("shown", reward.isReady());
    }
}
