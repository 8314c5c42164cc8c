/*
 * Builds a 300x250 dp MREC MaxAdView for one activity and places it as the only child of a given
 * FrameLayout. loadInto creates the view, starts its load and attaches a listener. Once the ad
 * loads, the listener hides the image layout and shows the text view. Each loadInto call replaces
 * maxAdView with a new view.
 */
package com.ixrorio.skins.AdManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.skins.config.ConfigAds;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.safedk.android.internal.special.SpecialsBridge;

public class ApplovinRectangle {
    private final Activity activity;
    /**
     * Package-private and set by loadInto; the listener methods act on whichever view it holds.
     */
    MaxAdView maxAdView;

    public ApplovinRectangle(Activity activity) {
        this.activity = activity;
    }

    public static ApplovinRectangle applovinRectangle(Activity activity){
        return new ApplovinRectangle(activity);
    }

    public void loadInto(FrameLayout frameLayout, RelativeLayout imageRecLayout, TextView textView){
        maxAdView = new MaxAdView(ConfigAds.APPLOVIN_MRC, MaxAdFormat.MREC, this.activity);
        // dpToPx scales by screen density; for example, 300 dp at density 2.0 is 600 px.
        int width = AppLovinSdkUtils.dpToPx(activity, 300); // 300dp
        int height = AppLovinSdkUtils.dpToPx(activity, 250); // 250dp
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        frameLayout.addView(maxAdView);
        maxAdView.loadAd();
        // The listener is attached right after loadAd starts.
        banner_listener(imageRecLayout, textView);
        // Removing all views and adding maxAdView back leaves it as the frame's only child,
        // dropping anything added earlier.
        frameLayout.removeAllViews();
        frameLayout.addView(maxAdView);
    }

    private void banner_listener(RelativeLayout imageRecLayout, TextView textView) {
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                // On load, the image layout is hidden and the text view is shown.
                imageRecLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAdDisplayed(final MaxAd ad) {

            }

            @Override
            public void onAdHidden(final MaxAd ad) {

            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                // A click passes the view to SpecialsBridge.maxAdViewDestroy.
                SpecialsBridge.maxAdViewDestroy(maxAdView);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

            }
        });
    }


}
