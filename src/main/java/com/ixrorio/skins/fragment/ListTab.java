package com.ixrorio.skins.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.skins.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.Function;

/**
 * What the menu's tabs share: their list read from a JSON array in assets, and a RecyclerView with
 * the tab's adapter, searched through the adapter's filter.
 */
class ListTab {

    /** The items of the JSON array in the given assets file, each made by `item`; none when it can't be read. */
    static <T> ArrayList<T> items(Context context, String file, Function<JSONObject, T> item) {
        // A read failure returns an empty list, never null. A failure partway through keeps the
        // items already added.
        ArrayList<T> items = new ArrayList<>();
        try (InputStream in = context.getAssets().open(file)) {
            // The "\\A" delimiter makes next() return the whole file as one token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws JSONException. This ends the loop and
                // keeps the earlier items.
                items.add(item.apply(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /** Inflates the tab's layout around the adapter. A tab with a filter gets a search box whose text goes to it lowercased. */
    static View view(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter, Filter filter) {
        // fragment_more has no search box, so only tabs with a filter get one.
        View view = inflater.inflate(filter == null ? R.layout.fragment_more : R.layout.fragment_search, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        if (filter != null) {
            SearchView searchView = view.findViewById(R.id.search);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves a submit to SearchView's default handling. Filtering
                    // has already happened on each change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // The filter only ever receives lowercase queries.
                    filter.filter(query.toLowerCase());
                    return true;
                }
            });
        }
        return view;
    }
}
