/*
 * Builds the main screen from four tab fragments, added to a pager adapter in a fixed order. The
 * TabLayout takes its tabs and titles from that adapter once it is set on the ViewPager.
 */
package com.ixrorio.skins;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixrorio.skins.adapter.MainFragmentPagerAdapter;
import com.ixrorio.skins.fragment.MapsFragment;
import com.ixrorio.skins.fragment.MoreFragment;
import com.ixrorio.skins.fragment.SkinFragment;
import com.ixrorio.skins.fragment.WallpaperFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Main screen opened by the splash: one tab per list.
 */
public class MenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        // Insertion order is the tab order: Skins is index 0, Maps 1, Wallpapers 2 and More 3, the
        // indices tests use to open rows.
        adapter.addFragment(new SkinFragment(), "Skins");
        adapter.addFragment(new MapsFragment(), "Maps");
        adapter.addFragment(new WallpaperFragment(), "Wallpapers");
        adapter.addFragment(new MoreFragment(), "More");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Must follow setAdapter, since setupWithViewPager builds the tabs from the pager's
        // current adapter and its page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
