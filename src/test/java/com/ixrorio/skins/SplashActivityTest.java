/*
 * Tests SplashActivity's start-up paths under Robolectric: no network, a served config that leads
 * to the menu, a status flag that sends the user to another app, the storage permission gate, ads
 * switched off, a failed config request and a config without a key. AppRun.splash starts the
 * activity, and its flag decides whether storage access is already granted, as the permission test
 * shows. AppRun.serve serves the config from a temporary folder, and its two strings rewrite the
 * config, as when the status test turns status_app from 0 to 1. ConfigAds and SettingsAlien fields
 * are static and persist across tests, so tests that check a value reset or restore it first.
 */
package com.ixrorio.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixrorio.skins.config.ConfigAds;
import com.ixrorio.skins.config.SettingsAlien;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;

    /**
     * Runs after every test; server stays null in tests that serve nothing. stop(0) frees the port
     * without waiting.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Checks that the newest dialog is showing and has the given message, then returns it so the
     * test can press its buttons.
     */
    private static Dialog sheet(String message) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(message, ((TextView) sheet.findViewById(R.id.msg)).getText().toString());
        return sheet;
    }

    @Test
    public void withoutNetworkTheSheetOffersExitAndRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the app sees no connection and shows the sheet instead of
        // loading anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = AppRun.splash(true);
        Dialog sheet = sheet("No internet connections!");
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // btn2 is RETRY; idling runs the check it posts, and since the network is still off a new
        // sheet replaces the dismissed one.
        sheet.findViewById(R.id.btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertTrue("RETRY checks again and shows a new sheet", ShadowDialog.getLatestDialog() != sheet);
        Dialog again = sheet("No internet connections!");
        // btn1 closes the sheet and finishes the splash, which is how the user exits.
        again.findViewById(R.id.btn1).performClick();
        assertFalse(again.isShowing());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void servedConfigFillsTheSettingsAndOpensTheMenu() throws Exception {
        // Empty strings serve the config unchanged.
        server = AppRun.serve(tmp.getRoot(), "", "");
        SplashActivity splash = AppRun.splash(true).get();
        MenuActivity menu = AppRun.next(splash, MenuActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        // The settings are checked through waitFor because the served values may still be arriving
        // after the menu has started.
        assertTrue(AppRun.waitFor(() -> "skins".equals(SettingsAlien.HIGH_PAYING_KEYWORD1)));
        assertEquals(3, SettingsAlien.INTERVAL);
        assertEquals("applovin", ConfigAds.NETWORK_BNR);
        assertEquals("admob", ConfigAds.Inter_Ad1);
        assertEquals("ironsource-interstitial-placement", ConfigAds.IRON_SOURCE_INTERS);
        // The mask keeps only the two flags, so other flags on the Intent do not affect the
        // comparison.
        int flags = menu.getIntent().getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void statusOnePromptsToDownloadTheRedirect() throws Exception {
        // Rewriting status_app from 0 to 1 makes the splash show the download prompt instead of
        // opening the menu.
        server = AppRun.serve(tmp.getRoot(), "\"status_app\": \"0\"", "\"status_app\": \"1\"");
        SplashActivity splash = AppRun.splash(true).get();
        // The sheet appears only after the config arrives, so the test polls for it.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog sheet = sheet(splash.getString(R.string.message));
        // Here btn2 opens the redirect link and finishes the splash.
        sheet.findViewById(R.id.btn2).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/app/skins-update", view.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutStorageAccessItAsksAndOnlyAGrantLoadsTheConfigAndOpensTheMenu() throws Exception {
        // Cleared so a value left by an earlier test cannot satisfy the check after the grant.
        ConfigAds.IRON_SOURCE_INTERS = null;
        server = AppRun.serve(tmp.getRoot(), "", "");
        SplashActivity splash = AppRun.splash(false).get();
        // The request code is kept to send the answer back to the activity by hand.
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(asked[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started Intent; reading it here also
        // takes it off the queue, so the null check after the denial sees only later starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // A denial starts nothing and leaves the splash open.
        splash.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Only the grant loads the config, which fills IRON_SOURCE_INTERS, and opens the menu.
        splash.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        AppRun.next(splash, MenuActivity.class);
        assertEquals("ironsource-interstitial-placement", ConfigAds.IRON_SOURCE_INTERS);
    }

    @Test
    public void withAdsOffTheMenuOpensWithoutTheConfig() throws Exception {
        // No server is started in this test, so the menu can only open if the config is skipped;
        // finally restores the flag for later tests.
        SettingsAlien.ON_OFF_ADS = "0";
        try {
            AppRun.next(AppRun.splash(true).get(), MenuActivity.class);
        } finally {
            SettingsAlien.ON_OFF_ADS = "1";
        }
    }

    @Test
    public void aFailedConfigRequestOffersRetry() throws Exception {
        server = AppRun.serve(tmp.getRoot(), "", "");
        // The changed link names a file that is not served, so the request fails; the user then
        // sees the same sheet as without a network.
        ConfigAds.LINK_JSON += ".missing";
        AppRun.splash(true);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        sheet("No internet connections!");
    }

    @Test
    public void aConfigMissingAKeyLeavesTheUserOnTheSplash() throws Exception {
        // Cleared so that the wait below proves this config was read.
        ConfigAds.IRON_SOURCE_INTERS = null;
        // Renaming the status_app key to status leaves the config without that key.
        server = AppRun.serve(tmp.getRoot(), "\"status_app\"", "\"status\"");
        SplashActivity splash = AppRun.splash(true).get();
        // Waiting for a value from the same config shows it was parsed; even so the splash stays
        // open and starts nothing.
        assertTrue(AppRun.waitFor(() -> "ironsource-interstitial-placement".equals(ConfigAds.IRON_SOURCE_INTERS)));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
