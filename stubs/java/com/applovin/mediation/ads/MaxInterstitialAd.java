// Stand-in for this AppLovin MAX SDK class (no registry serves it): only what this app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import java.util.function.Consumer;

// Ready once the posted load succeeds; showAd() uses it up. Callbacks reach the current listener.
public class MaxInterstitialAd {
    protected final MaxAd ad = new MaxAd() {};
    private MaxAdListener listener;
    protected boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {}

    public void setListener(MaxAdListener listener) {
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
        post(l -> l.onAdDisplayed(ad));
        // Hidden at once here. A real ad waits for the user.
        post(l -> l.onAdHidden(ad));
    }

    protected void post(Consumer<MaxAdListener> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }
}
