/*
 * Builds the Maps tab: ListTab reads each maps.json asset entry into a Maps object. The list is
 * wrapped in a MapsAdapter, and ListTab inflates a searchable list around it with the adapter's
 * filter behind the search box.
 */
package com.ixrorio.skins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrorio.skins.adapter.MapsAdapter;
import com.ixrorio.skins.model.Maps;

import java.util.ArrayList;

/** The Maps tab, listing assets/maps.json. */
public class MapsFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // optString gives an empty string for a missing key, so an entry without "download" still
        // yields a Maps, with an empty link.
        ArrayList<Maps> maps = ListTab.items(requireContext(), "maps.json", item ->
                new Maps(item.optString("name"), item.optString("category"), item.optString("image"),
                        item.optString("download"), item.optString("description")));
        MapsAdapter adapter = new MapsAdapter(maps, requireActivity());
        return ListTab.view(inflater, container, adapter, adapter.getFilter());
    }
}
