// Stand-in for this ironSource SDK class (no registry serves it): only what this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

// Loads always succeed; each callback is posted and reaches the listener current when it runs.
public class IronSource {
    private static InterstitialListener interstitialListener;

    /**
     * Does nothing here, while ironSource's init starts the SDK with the app key.
     */
    public static void init(Activity activity, String appKey) {}

    /**
     * Always false here; ironSource gives true once a placement reaches its capping or pacing
     * limit.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> interstitialListener.onInterstitialAdReady());
    }

    public static void showInterstitial(String placementName) {
        post(() -> interstitialListener.onInterstitialAdOpened());
        post(() -> interstitialListener.onInterstitialAdShowSucceeded());
        post(() -> interstitialListener.onInterstitialAdClosed());
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                callback.run();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (banner.bannerListener != null) {
                banner.bannerListener.onBannerAdLoaded();
            }
        });
    }
}
