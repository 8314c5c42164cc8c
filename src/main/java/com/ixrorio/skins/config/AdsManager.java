package com.ixrorio.skins.config;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixrorio.skins.AdManager.AdmobManager;
import com.ixrorio.skins.AdManager.ApplovinManager;
import com.ixrorio.skins.AdManager.IronSourceManager;

/**
 * Routes the screens' banner and interstitial calls to the ad manager that the remote config names.
 */
public class AdsManager {

    /** Loads a banner into the screen's shimmer_container / banner_container by NETWORK_BNR. */
    public static void BannerAds(Activity activity, View view) {
        // An empty or unknown name loads nothing, and the shimmer stays. A null name would throw.
        switch (ConfigAds.NETWORK_BNR) {
            case "admob":
                AdmobManager.getInstance().loadBanner(activity);
                break;
            case "applovin":
                // Only the Applovin manager takes the container view. The others find their
                // containers in the activity.
                ApplovinManager.getInstance().showBannerMaxFragment(activity, view);
                break;
            case "ironsource":
                IronSourceManager.getInstance().showBannerIronSource(activity);
                break;
        }
    }

    /** Shows the interstitial of the network named by Inter_Ad1, if one is ready. */
    public static void ShowInterstitial(Activity activity) {
        switch (ConfigAds.Inter_Ad1) {
            case "admob":
                // The empty listener means nothing follows the ad's closing.
                AdmobManager.getInstance().showInterstitialAd(activity, () -> {});
                break;
            case "applovin":
                ApplovinManager.getInstance().showInterstitialAd(activity, () -> {});
                break;
            case "ironsource":
                IronSourceManager.getInstance().showInterstitialAd(activity, () -> {});
                break;
        }
    }

    /** As ShowInterstitial, for callers that hold a Context; only an Activity shows an ad. */
    public static void ShowInterstitialContext(Context context) {
        // An Application context shows nothing and posts no work.
        if (context instanceof Activity) {
            ShowInterstitial((Activity) context);
        }
    }
}
