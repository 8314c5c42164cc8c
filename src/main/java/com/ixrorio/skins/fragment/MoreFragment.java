/*
 * Builds the More tab from the more.json asset, turning each entry's title, image and link into a
 * MoreList shown through MoreAdapter.
 */
package com.ixrorio.skins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrorio.skins.adapter.MoreAdapter;
import com.ixrorio.skins.model.MoreList;

import java.util.ArrayList;

/** The More tab, listing other apps from assets/more.json. */
public class MoreFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<MoreList> apps = ListTab.items(requireContext(), "more.json", item ->
                new MoreList(item.optString("title"), item.optString("image"), item.optString("link")));
        // A null filter makes ListTab use the layout without a search box, so this tab cannot be
        // searched.
        return ListTab.view(inflater, container, new MoreAdapter(apps, requireActivity()), null);
    }
}
