/*
 * Fills a map detail screen from the static fields MapsAdapter holds for the last tapped map. It
 * loads a banner through AdsManager and an MREC through the manager that ConfigAds.NETWORK_MRC
 * names. The Download button hands the map's link to whatever app handles ACTION_VIEW. The fields
 * are read once at creation, so they must be set before this activity starts.
 */
package com.ixrorio.skins;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrorio.skins.AdManager.ApplovinManager;
import com.ixrorio.skins.AdManager.IronSourceManager;
import com.ixrorio.skins.adapter.MapsAdapter;
import com.ixrorio.skins.config.AdsManager;
import com.ixrorio.skins.config.ConfigAds;
import com.bumptech.glide.Glide;

/**
 * Shows the map picked in MapsAdapter with a banner and an MREC ad, and opens its download link.
 */
public class MapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.toolbarTextView)).setText(MapsAdapter.title);
        ((TextView) findViewById(R.id.txt_cat)).setText(MapsAdapter.cat);
        ((TextView) findViewById(R.id.txt_des)).setText(MapsAdapter.des);
        Glide.with(this).load(MapsAdapter.img).centerCrop().into((ImageView) findViewById(R.id.imgmaps));
        AdsManager.BannerAds(MapActivity.this, findViewById(R.id.rlBanner));
        // Only "applovin" and "ironsource" load an MREC; any other value, including the empty
        // default, shows none, and there is no admob case here.
        switch (ConfigAds.NETWORK_MRC) {
            case "applovin":
                ApplovinManager.Rectangle_Display(this);
                break;
            case "ironsource":
                IronSourceManager.getInstance().showMRCIronSource(this);
                break;
        }
    }

    /**
     * Its public signature with a single View parameter is the form Android's XML onClick handlers
     * take.
     */
    public void download(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MapsAdapter.down)));
    }
}
