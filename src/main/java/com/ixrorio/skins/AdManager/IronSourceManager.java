/*
 * Drives ironSource through its static IronSource API, as a singleton holding the current banner
 * layout and the caller's close listener. init initializes ironSource and Audience Network,
 * validates the integration and starts interstitial loading. The interstitial listener sets
 * isReady when an ad is ready, and reloads after a close, a show failure or a load failure.
 * showInterstitialAd shows only while isReady is set; otherwise, or on any exception, it calls the
 * caller's listener at once. The banner and rectangle methods share adViewIron, so each destroys
 * the previous banner before creating its own.
 */
package com.ixrorio.skins.AdManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixrorio.skins.R;
import com.ixrorio.skins.config.ConfigAds;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Singleton for ironSource interstitial, banner and rectangle ads. isReady is static; it becomes
 * true on each ready callback and false once that ad is shown.
 */
public class IronSourceManager {

    static boolean isReady;
    private static IronSourceManager instance;
    /**
     * The single banner layout shared by showBannerIronSource and showMRCIronSource.
     */
    private IronSourceBannerLayout adViewIron;
    private int retryAttempt;
    /**
     * Set by showInterstitialAd and read by the close and show-failure callbacks.
     */
    private AdCloseListener adCloseListener;

    private IronSourceManager() {}

    public static IronSourceManager getInstance() {
        if (instance == null) {
            instance = new IronSourceManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        IronSource.init(activity, ConfigAds.IRON_SOURCE_APP_KEY);
        AudienceNetworkAds.initialize(activity);
        // Asks the ironSource helper to check the SDK and adapter integration for this activity.
        IntegrationHelper.validateIntegration(activity);
        loadIronSourceInterstitial(activity);
    }

    public void loadIronSourceInterstitial(Activity activity) {
        IronSource.isInterstitialPlacementCapped(ConfigAds.IRON_SOURCE_INTERS);
        // A new listener is built on every load and registered through setInterstitialListener,
        // replacing the previous one.
        InterstitialListener interstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                isReady = true;
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Retries at once, with no delay or limit.
                loadIronSourceInterstitial(activity);
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Notifies the caller first, then loads the next interstitial.
                adCloseListener.onAdClosed();
                loadIronSourceInterstitial(activity);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // On show failure the caller is released and a reload starts; isReady was already
                // cleared in showInterstitialAd.
                adCloseListener.onAdClosed();
                loadIronSourceInterstitial(activity);
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        };
        IronSource.setInterstitialListener(interstitialListener);
        IronSource.loadInterstitial();
    }

    public void showInterstitialAd(Activity activity, AdCloseListener adCloseListener) {
        // The try block also covers exceptions thrown while showing, so the caller's flow still
        // continues through onAdClosed.
        try {
            if (canShowInterstitialIronSource(activity)) {
                this.adCloseListener = adCloseListener;
                // Cleared before showing, so a second call cannot reuse this ad. It is set again
                // only on the next ready callback.
                isReady = false;
                IronSource.showInterstitial(ConfigAds.IRON_SOURCE_INTERS);
            } else {
                adCloseListener.onAdClosed();
            }
        } catch (Exception e) {
            adCloseListener.onAdClosed();
        }
    }

    private boolean canShowInterstitialIronSource(Context context) {
        return  isReady && context instanceof Activity;
    }

    public void showBannerIronSource(Activity activity) {
        ShimmerFrameLayout containerShimmer = activity.findViewById(R.id.shimmer_container);
        containerShimmer.setVisibility(View.VISIBLE);
        if (!containerShimmer.isShimmerStarted()) {
            containerShimmer.startShimmer();
        }
        FrameLayout adContainer = activity.findViewById(R.id.banner_container);
        // Destroys the previous banner or rectangle before replacing the shared field.
        if (adViewIron != null) {
            IronSource.destroyBanner(adViewIron);
        }
        adViewIron = IronSource.createBanner(activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Inserted at index 0, so it sits before any other children of banner_container.
        adContainer.addView(adViewIron, 0, layoutParams);
        adViewIron.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                if (containerShimmer.isShimmerStarted()) {
                    containerShimmer.stopShimmer();
                }
                containerShimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // INVISIBLE keeps the container's layout space, while the shimmer uses GONE.
                adContainer.setVisibility(View.INVISIBLE);
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAdClicked() {
            }

            @Override
            public void onBannerAdScreenPresented() {
            }

            @Override
            public void onBannerAdScreenDismissed() {
            }

            @Override
            public void onBannerAdLeftApplication() {
            }
        });
        IronSource.loadBanner(adViewIron,ConfigAds.IRON_SOURCE_BANNER);
    }

    /**
     * Same flow as showBannerIronSource, but with RECTANGLE size in image_rec_layout. Because
     * adViewIron is shared, calling this destroys any banner shown by the other method.
     */
    public void showMRCIronSource(Activity activity) {
        ShimmerFrameLayout containerShimmer = activity.findViewById(R.id.shimmer_container);
        containerShimmer.setVisibility(View.VISIBLE);
        if (!containerShimmer.isShimmerStarted()) {
            containerShimmer.startShimmer();
        }
        RelativeLayout adContainer = activity.findViewById(R.id.image_rec_layout);
        if (adViewIron != null) {
            IronSource.destroyBanner(adViewIron);
        }
        adViewIron = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adContainer.addView(adViewIron, 0, layoutParams);
        adViewIron.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                if (containerShimmer.isShimmerStarted()) {
                    containerShimmer.stopShimmer();
                }
                containerShimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }
            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                adContainer.setVisibility(View.INVISIBLE);
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
            }
            @Override
            public void onBannerAdClicked() { }
            @Override
            public void onBannerAdScreenPresented() { }
            @Override
            public void onBannerAdScreenDismissed() { }
            @Override
            public void onBannerAdLeftApplication() { }
        });
        // Loads with the same placement name that the standard banner uses.
        IronSource.loadBanner(adViewIron,ConfigAds.IRON_SOURCE_BANNER);
    }

    /**
     * Invoked when the interstitial flow ends, whether an ad was shown or not.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
