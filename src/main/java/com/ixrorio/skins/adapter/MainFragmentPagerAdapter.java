/*
 * Supplies a view pager with fragments and their tab titles, kept in two parallel lists where
 * index i in both names the same page.
 */
package com.ixrorio.skins.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitleFragments = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragments.get(position);
    }

    /**
     * Appends to both lists in one step, so the count and each position's title always match the
     * fragment at that position.
     */
    public void addFragment(Fragment fragment, String title) {
        this.mFragments.add(fragment);
        this.mTitleFragments.add(title);
    }

    public int getCount() {
        return this.mFragments.size();
    }

    public CharSequence getPageTitle(int position) {
        return this.mTitleFragments.get(position);
    }
}
