// Stand-in for this Google Mobile Ads SDK class (no registry serves it): only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {}

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
