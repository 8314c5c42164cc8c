/*
 * Shows map entries as cards in a RecyclerView and lets the list be narrowed by a text search. The
 * constructor points both the full list and the filtered list at the same data. Binding, counting
 * and the tap handler all read the filtered list, while the filter scans the full list and swaps
 * in its result. Tapping a card copies the map's fields into static strings, opens MapActivity
 * with the row position, then asks AdsManager to show an interstitial.
 */
package com.ixrorio.skins.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.skins.MapActivity;
import com.ixrorio.skins.R;
import com.ixrorio.skins.config.AdsManager;
import com.ixrorio.skins.model.Maps;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MapsAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every MapsAdapter instance shares these lists and the latest constructor call
     * replaces them; mFilteredList is what the RecyclerView shows.
     */
    public static ArrayList<Maps> webLists, mFilteredList;
    public Context context;
    /**
     * Static copies of the last tapped map's fields, written by the click handler just before
     * MapActivity starts.
     */
    public static String title, des, cat, down, img;
    private final int VIEW_ITEM = 0;

    public MapsAdapter(ArrayList<Maps> webLists, Context context) {
        this.webLists = webLists;
        this.mFilteredList = webLists;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgmap;
        public CardView cd_klik;
        public TextView txt_title, txt_cat;

        public ViewHolder(View view) {
            super(view);
            imgmap = view.findViewById(R.id.imgmaps);
            txt_title = view.findViewById(R.id.txt_title);
            txt_cat = view.findViewById(R.id.txt_cat);
            cd_klik = view.findViewById(R.id.layclick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int ViewType) {
        // View type 0 inflates a map card; any other type inflates a progress-bar row whose holder
        // binds nothing.
        if (ViewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_maps, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final Maps map = mFilteredList.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txt_title.setText(map.getName());
            viewHolder.txt_cat.setText(map.getCategory());
            // Glide loads the image URL asynchronously and center-crops it to fill the card's
            // ImageView.
            Glide.with(context).load(map.getImage()).centerCrop().into(viewHolder.imgmap);
            viewHolder.cd_klik.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    title = map.getName();
                    cat = map.getCategory();
                    down = map.getDownload();
                    img = map.getImage();
                    des = map.getDescription();
                    Intent intent = new Intent(context, MapActivity.class);
                    // position indexes mFilteredList, so after a search it can differ from the
                    // same map's index in webLists.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    AdsManager.ShowInterstitialContext(context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null filtered list counts as empty instead of throwing.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<Maps> filtered;
                // An empty query restores the full list object itself, not a copy.
                if (query.isEmpty()) {
                    filtered = webLists;
                } else {
                    ArrayList<Maps> arrayList = new ArrayList<>();
                    for (Maps map : webLists) {
                        // Keeps a map when its lower-cased name or category contains the query;
                        // for example "city" matches a map named "Big City" through "big city".
                        if (map.getName().toLowerCase().contains(query) || map.getCategory().toLowerCase().contains(query)) {
                            arrayList.add(map);
                        }
                    }
                    filtered = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering finishes in the background,
                // replacing the shown list and redrawing every row.
                mFilteredList = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressViewHolder(View view) {
            super(view);
        }
    }
}
