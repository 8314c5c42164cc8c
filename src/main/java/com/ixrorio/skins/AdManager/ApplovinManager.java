/*
 * Wraps AppLovin MAX as a singleton for interstitial, banner, MREC and rewarded ads. init sets
 * Audience Network data processing options, selects the max mediation provider, initializes both
 * SDKs, toggles mute and preloads an interstitial. The interstitial listener reloads after the ad
 * is hidden and retries failed loads with exponential backoff. showInterstitialAd shows a ready ad
 * or calls the caller's listener at once. The banner methods fill banner_container from an
 * activity or a given view behind a shimmer placeholder, and Rectangle_Display defers an
 * ApplovinRectangle load by 700 ms.
 */
package com.ixrorio.skins.AdManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.skins.R;
import com.ixrorio.skins.config.ConfigAds;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.concurrent.TimeUnit;

public class ApplovinManager {
    private static ApplovinManager instance;
    private MaxInterstitialAd maxInterstitialAd;
    private MaxRewardedAd rewardedAd;
    /**
     * One failure counter is shared by interstitial and rewarded loads. A success of either resets
     * it to zero, so their backoff delays affect each other.
     */
    private int retryAttempt;
    /**
     * Set by showInterstitialAd and read by the interstitial hide and display-failure callbacks.
     */
    private AdCloseListener adCloseListener;
    private MaxAdView adView;
    private ApplovinManager() {}

    public static ApplovinManager getInstance() {
        if (instance == null) {
            instance = new ApplovinManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Passes an empty array, so no data processing options are set for Audience Network.
        AdSettings.setDataProcessingOptions(new String[] {});
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, configuration -> {});
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(activity);
        // Inverts the current mute setting rather than setting a fixed value, so the outcome
        // depends on the state before init runs.
        appLovinSdk.getSettings().setMuted(!appLovinSdk.getSettings().isMuted());
        AudienceNetworkAds.buildInitSettings(activity).withInitListener(result -> Log.d("FBAudienceNetwork", result.getMessage())).initialize();
        loadMaxInterstitial(activity);
    }

    private void loadMaxInterstitial(Activity activity) {
        // A non-null field means an instance already exists, whether loading or loaded. It is
        // cleared on display so that a fresh one can be created afterwards.
        if (maxInterstitialAd != null) {
            return;
        }
        maxInterstitialAd = new MaxInterstitialAd(ConfigAds.APPLOVIN_INTERS, activity);
        maxInterstitialAd.loadAd();
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A successful load resets the backoff.
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Cleared on display so that the reload in onAdHidden builds a new
                // MaxInterstitialAd instead of returning early.
                maxInterstitialAd = null;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                adCloseListener.onAdClosed();
                // Runs after the caller is notified. Because the field is null by now, a new
                // instance is built and loaded.
                loadMaxInterstitial(activity);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // The delay below works out to 2 s after the first failure, 4 s after the second
                // and 32 s after the fifth. From the sixth failure on, the exponent stays at 6.
                retryAttempt++;
                // Exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // Retries on the same instance, posted to the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(() -> maxInterstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                 // Releases the caller's flow when display fails; no reload is started here.
                 ApplovinManager.this.adCloseListener.onAdClosed();
            }
        });
    }

    public void showInterstitialAd(Activity activity, AdCloseListener adCloseListener) {
        // Calls isReady on maxInterstitialAd directly, so init must already have created the
        // instance.
        if (canShowInterstitialMax(activity)) {
            // Stored before showAd so the hide or display-failure callback notifies this call's
            // listener.
            this.adCloseListener = adCloseListener;
            maxInterstitialAd.showAd();
        } else {
            adCloseListener.onAdClosed();
        }
    }

    private boolean canShowInterstitialMax(Context context) {
        return maxInterstitialAd.isReady() && context instanceof Activity;
    }

    public void showBannerMax(Activity activity) {
        ShimmerFrameLayout containerShimmer = activity.findViewById(R.id.shimmer_container);
        containerShimmer.setVisibility(View.VISIBLE);
        if (!containerShimmer.isShimmerStarted()) {
            containerShimmer.startShimmer();
        }
        FrameLayout adContainer = activity.findViewById(R.id.banner_container);
        // Each call creates a new MaxAdView and adds it to banner_container alongside any views
        // already there.
        MaxAdView adView = new MaxAdView(ConfigAds.APPLOVIN_BANNER, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (containerShimmer.isShimmerStarted()) {
                    containerShimmer.stopShimmer();
                }
                containerShimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // INVISIBLE keeps the container's layout space, while the shimmer is removed from
                // layout with GONE.
                adContainer.setVisibility(View.INVISIBLE);
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {}

            @Override
            public void onAdHidden(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdExpanded(MaxAd ad) {}

            @Override
            public void onAdCollapsed(MaxAd ad) {}
        });
        // Height comes from the banner_height dimension resource; width fills the parent.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height
        );
        adView.setLayoutParams(params);
        adContainer.addView(adView);
        // Loads only after the listener is set and the view is attached, so the callbacks can
        // update the container.
        adView.loadAd();
    }

    /**
     * Same flow as showBannerMax, but both containers are looked up inside the given view. The
     * Activity is used only to create the MaxAdView and read resources.
     */
    public void showBannerMaxFragment(Activity activity, View view) {
        ShimmerFrameLayout containerShimmer = view.findViewById(R.id.shimmer_container);
        containerShimmer.setVisibility(View.VISIBLE);
        if (!containerShimmer.isShimmerStarted()) {
            containerShimmer.startShimmer();
        }
        FrameLayout adContainer = view.findViewById(R.id.banner_container);
        MaxAdView adView = new MaxAdView(ConfigAds.APPLOVIN_BANNER, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (containerShimmer.isShimmerStarted()) {
                    containerShimmer.stopShimmer();
                }
                containerShimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                adContainer.setVisibility(View.INVISIBLE);
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {}

            @Override
            public void onAdHidden(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdExpanded(MaxAd ad) {}

            @Override
            public void onAdCollapsed(MaxAd ad) {}
        });
        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height
        );
        adView.setLayoutParams(params);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Static and independent of the singleton's state. Looks up image_rec_layout and ad_textview
     * immediately, then after 700 ms on the main looper creates an ApplovinRectangle and loads it
     * into AdFrame_rectangle.
     */
    public static void Rectangle_Display(Activity activity) {
        RelativeLayout imageRecLayout = activity.findViewById(R.id.image_rec_layout);
        TextView textView = activity.findViewById(R.id.ad_textview);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ApplovinRectangle applovinRectangle = ApplovinRectangle.applovinRectangle(activity);
            // Looked up inside the delayed runnable, so it is resolved when the runnable runs.
            FrameLayout frameLayout = activity.findViewById(R.id.AdFrame_rectangle);
            applovinRectangle.loadInto(frameLayout, imageRecLayout, textView);
        },700);

    }


    public void createRewardedAd(Activity activity) {
        // Each call replaces the listener on the SDK-provided instance for this unit and starts a
        // new load.
        rewardedAd = MaxRewardedAd.getInstance(ConfigAds.APPLOVIN_REWARD, activity);

        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // A Handler without a Looper binds to the thread delivering the failure callback,
                // unlike the interstitial retry, which uses the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delayMillis);
            }
            @Override
            public void onAdDisplayed(MaxAd ad) {}
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Reloads after a display failure, as onAdHidden does after a hide, so a later
                // show can find an ad.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {
                rewardedAd.loadAd();

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {}

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {}
        });

        rewardedAd.loadAd();
    }

    /**
     * Starts a fresh load through createRewardedAd, then shows only if the SDK already reports the
     * ad as ready. Otherwise nothing is shown and the caller gets no callback.
     */
    public void ShowReward(Activity activity) {

        createRewardedAd(activity);

        if (rewardedAd.isReady()){
            rewardedAd.showAd();
        }
    }

    /**
     * A separate callback type from the ones in the other managers, even though it has the same
     * shape.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
