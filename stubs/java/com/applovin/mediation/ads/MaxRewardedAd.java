// Stand-in for this AppLovin MAX SDK class (no registry serves it): only what this app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

// One per unit id, ready once the posted load succeeds; showAd() uses it up and posts in order.
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final MaxAd ad = new MaxAd() {};
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd() {}

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxReward reward = new MaxReward() {};
        post(l -> l.onAdDisplayed(ad));
        post(l -> l.onRewardedVideoStarted(ad));
        post(l -> l.onRewardedVideoCompleted(ad));
        post(l -> l.onUserRewarded(ad, reward));
        post(l -> l.onAdHidden(ad));
    }

    private void post(Consumer<MaxRewardedAdListener> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }
}
