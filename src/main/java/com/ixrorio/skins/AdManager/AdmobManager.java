/*
 * Wraps the Google Mobile Ads SDK as a process-wide singleton that keeps at most one preloaded
 * interstitial and fills a banner slot in the current activity's layout. init starts the SDK,
 * registers test devices and begins the first interstitial load. loadInterstitialAd reloads after
 * each dismissal and after each load failure. showInterstitialAd either shows the cached ad or
 * calls the caller's listener at once, so the caller's flow continues from onAdClosed in both
 * cases. loadBanner keeps a shimmer placeholder visible until the banner loads or fails.
 */
package com.ixrorio.skins.AdManager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixrorio.skins.R;
import com.ixrorio.skins.config.ConfigAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

public class AdmobManager {

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static AdmobManager instance;
    /**
     * Holds the loaded interstitial. It is null while nothing is cached, including after the
     * cached ad has been shown.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Listener from the latest showInterstitialAd call; the full-screen callback reads it on
     * dismissal or on show failure.
     */
    private AdCloseListener adCloseListener;

    private AdmobManager() {}

    public static AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        // The completion callback is empty, so the first load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(activity, initializationStatus -> {});

        // Registers the listed device IDs as test devices, so ad requests from those devices
        // receive test ads.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("74D4770E94A0FBA66DCBCB813E9158FA","63634ABF9C670BC50C41E36796932971","7890B968B99A4ADE580C4A5576D412A5", "67711913B3C5CF1F9A0534961D095349")).build();
        MobileAds.setRequestConfiguration(configuration);

        // Preloads an interstitial so one may already be cached by the first show call.
        loadInterstitialAd(activity);
    }

    private void loadInterstitialAd(Activity activity) {
        // Returns early while an ad is cached, so a second load never replaces one that has not
        // been shown yet.
        if (admobInterstitial != null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, ConfigAds.ADMOB_INTERS, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                // A fresh full-screen callback is attached to each loaded ad.
                admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Notifies the caller first, then fetches the next ad. The field was
                        // already cleared in onAdShowedFullScreenContent, so the guard in
                        // loadInterstitialAd lets this reload through.
                        adCloseListener.onAdClosed();
                        loadInterstitialAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Releases the caller's flow when the ad cannot be shown; no reload is
                        // started here.
                        adCloseListener.onAdClosed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field on show means a shown ad is never offered again.
                        // canShowInterstitialAdmob then returns false until the next load
                        // completes.
                        admobInterstitial = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                admobInterstitial = null;
                // Retries at once, with no delay or limit, after each failure.
                loadInterstitialAd(activity);
            }
        });
    }

    public void showInterstitialAd(Activity activity, AdCloseListener adCloseListener) {
        if (canShowInterstitialAdmob(activity)) {
            // Stored before show so that the dismissal callback notifies this call's listener.
            this.adCloseListener = adCloseListener;
            admobInterstitial.show(activity);
        } else {
            // No ad is ready, so the caller continues immediately.
            adCloseListener.onAdClosed();
        }
    }

    private boolean canShowInterstitialAdmob(Context context) {
        return admobInterstitial != null && context instanceof Activity;
    }

    public void loadBanner(Activity activity) {
        // Requires shimmer_container and banner_container in the activity's current layout.
        ShimmerFrameLayout containerShimmer = activity.findViewById(R.id.shimmer_container);
        containerShimmer.setVisibility(View.VISIBLE);
        if (!containerShimmer.isShimmerStarted()) {
            containerShimmer.startShimmer();
        }
        FrameLayout adContainer = activity.findViewById(R.id.banner_container);
        try {
            // Each call adds a new AdView to banner_container without removing earlier ones.
            AdView adView = new AdView(activity);
            adView.setAdUnitId(ConfigAds.ADMOB_BANNER);
            adContainer.addView(adView);
            AdSize adSize = getAdSize(activity);
            adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (containerShimmer.isShimmerStarted()) {
                        containerShimmer.stopShimmer();
                    }
                    containerShimmer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    adContainer.setVisibility(View.INVISIBLE);
                    containerShimmer.stopShimmer();
                    containerShimmer.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {}
                @Override
                public void onAdClicked() {}
                @Override
                public void onAdClosed() {}
            });
        } catch (Exception e) {
            // Any exception while building or loading the banner is only logged, and the shimmer
            // stays visible.
            Log.d("Ads Manager", e.getMessage());
        }
    }

    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width to dp, truncating the result. For example, 1080 px at density
        // 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);
        // The SDK picks the adaptive banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
