// Stand-in for this SafeDK class (no registry serves it): only what this app calls.
package com.safedk.android.internal.special;

import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

public class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView maxAdView) {
        if (maxAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maxAdView.getParent()).removeView(maxAdView);
        }
    }
}
