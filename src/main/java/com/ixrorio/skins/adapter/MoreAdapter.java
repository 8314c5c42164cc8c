/*
 * Lists links as cards with a title and image; tapping a card hands its link to the system as a
 * view intent, so whichever installed app handles that URI opens it. There is no filtering, so the
 * list passed in is shown as is.
 */
package com.ixrorio.skins.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.skins.R;
import com.ixrorio.skins.model.MoreList;
import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter {
    /**
     * Static, so constructing another MoreAdapter replaces the list for every instance;
     * getItemCount calls size on it, so it must not be null.
     */
    public static List<MoreList> webLists;
    public Context context;

    public MoreAdapter(List<MoreList> webLists, Context context) {
        this.webLists = webLists;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The instanceof check guards the cast; onCreateViewHolder here only ever returns
        // ViewHolder, so it always passes.
        if (holder instanceof ViewHolder) {
            final MoreList app = webLists.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txt_title.setText(app.getTitle());
            // Glide fetches the image off the main thread and center-crops it into the card's
            // ImageView.
            Glide.with(context).load(app.getImage()).centerCrop().into(viewHolder.imageView);
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return webLists.size();
    }


}
