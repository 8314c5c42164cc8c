/*
 * Shows wallpapers as image cards in a RecyclerView, using each item's getHtml_url value as the
 * caption and search key and its getAvatar_url value as the image address. The full and filtered
 * lists begin as one object. Rows and counts come from the filtered list, which the search
 * rebuilds from the full list. A tap copies the caption and image address into static fields,
 * opens WallpaperActivity with the row position and then asks AdsManager for an interstitial.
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

import com.ixrorio.skins.R;
import com.ixrorio.skins.WallpaperActivity;
import com.ixrorio.skins.config.AdsManager;
import com.ixrorio.skins.model.Wallpaper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every WallpaperAdapter shares these lists and each constructor call replaces
     * them.
     */
    public static ArrayList<Wallpaper> webLists, mFilteredList;
    public Context context;
    /**
     * Static caption and image address of the last tapped wallpaper, written just before
     * WallpaperActivity starts.
     */
    public static String NAME_IMAGE, URL_IMAGE;
    
    public WallpaperAdapter(ArrayList<Wallpaper> webLists, Context context) {
        this.webLists = webLists;
        this.mFilteredList = webLists;
        this.context = context;
    }

    /**
     * A static nested class, so holders keep no reference to the adapter instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView linearLayout;
        public TextView txt_title;


        public ViewHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.username);
            imageView = view.findViewById(R.id.imageView);
            linearLayout = view.findViewById(R.id.linearLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int ViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallpaper, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final Wallpaper wallpaper = mFilteredList.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txt_title.setText(wallpaper.getHtml_url());
            Glide.with(context).load(wallpaper.getAvatar_url()).centerCrop().into(viewHolder.imageView);
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    URL_IMAGE = wallpaper.getAvatar_url();
                    NAME_IMAGE = wallpaper.getHtml_url();
                    Intent intent = new Intent(context, WallpaperActivity.class);
                    // position indexes mFilteredList, so after a search it may differ from the
                    // item's index in webLists.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    AdsManager.ShowInterstitialContext(context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when the filtered list is null rather than throwing.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<Wallpaper> filtered;
                // An empty query puts back the full list object, not a copy.
                if (query.isEmpty()) {
                    filtered = webLists;
                } else {
                    ArrayList<Wallpaper> arrayList = new ArrayList<>();
                    for (Wallpaper wallpaper : webLists) {
                        // Keeps an item when its lower-cased caption contains the query; for
                        // example "forest" keeps a caption "Dark Forest" through "dark forest".
                        if (wallpaper.getHtml_url().toLowerCase().contains(query)) {
                            arrayList.add(wallpaper);
                        }
                    }
                    filtered = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Called on the UI thread with the background result; it replaces the shown list
                // and redraws every card.
                mFilteredList = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
