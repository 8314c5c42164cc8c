/*
 * Builds the Wallpapers tab from the wallpapers.json asset, listed through WallpaperAdapter with a
 * search box that feeds the adapter's filter.
 */
package com.ixrorio.skins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrorio.skins.adapter.WallpaperAdapter;
import com.ixrorio.skins.model.Wallpaper;

import java.util.ArrayList;

/** The Wallpapers tab, listing assets/wallpapers.json. */
public class WallpaperFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The html_url key carries the wallpaper's name and avatar_url its picture address, in the
        // order the Wallpaper constructor takes them.
        ArrayList<Wallpaper> wallpapers = ListTab.items(requireContext(), "wallpapers.json", item ->
                new Wallpaper(item.optString("html_url"), item.optString("avatar_url")));
        WallpaperAdapter adapter = new WallpaperAdapter(wallpapers, requireActivity());
        return ListTab.view(inflater, container, adapter, adapter.getFilter());
    }
}
