/*
 * Builds the Skins tab: each skins.json entry becomes a Skin of its name and install address,
 * listed by SkinAdapter with its filter behind the search box.
 */
package com.ixrorio.skins.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrorio.skins.adapter.SkinAdapter;
import com.ixrorio.skins.model.Skin;

import java.util.ArrayList;

/** The Skins tab, listing assets/skins.json. */
public class SkinFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A file that can't be read or parsed gives an empty list rather than an exception, so the
        // tab then shows no rows.
        ArrayList<Skin> skins = ListTab.items(requireContext(), "skins.json", item ->
                new Skin(item.optString("name"), item.optString("install")));
        SkinAdapter adapter = new SkinAdapter(skins, requireActivity());
        return ListTab.view(inflater, container, adapter, adapter.getFilter());
    }
}
