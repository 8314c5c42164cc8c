// Stand-in for this AppLovin MAX SDK class (no registry serves it): only what this app calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

// One per unit id, loaded as the interstitial stand-in is; showAd() also posts the reward, in order.
public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
    }

    @Override
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxReward reward = new MaxReward() {};
        post(l -> l.onAdDisplayed(ad));
        post(l -> ((MaxRewardedAdListener) l).onRewardedVideoStarted(ad));
        post(l -> ((MaxRewardedAdListener) l).onRewardedVideoCompleted(ad));
        post(l -> ((MaxRewardedAdListener) l).onUserRewarded(ad, reward));
        post(l -> l.onAdHidden(ad));
    }
}
