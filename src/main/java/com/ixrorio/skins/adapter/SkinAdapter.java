/*
 * Shows skins in a RecyclerView where each row renders the skin as a spinning 3D figure inside a
 * WebView. The figure comes from an inline HTML page whose CSS uses the skin's install URL as the
 * background image of every part. The full list and the filtered list start as the same object.
 * Binding and taps read the filtered list, and the filter scans the full list by name. Tapping a
 * row stores the skin's file name in a static field, opens SkinActivity with the row position and
 * then requests an interstitial ad.
 */
package com.ixrorio.skins.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.skins.R;
import com.ixrorio.skins.SkinActivity;
import com.ixrorio.skins.config.AdsManager;
import com.ixrorio.skins.model.Skin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SkinAdapter extends RecyclerView.Adapter {
    /**
     * Static, so all instances share them and each new adapter replaces both; mFilteredList is
     * what rows are bound from.
     */
    public static ArrayList<Skin> webLists, mFilteredList;
    public Context context;
    /**
     * Static values shared outside this class; of these, only nameimg is written here, by the
     * click handler.
     */
    public static String nameimg, filter_guide, ulrgbr;
    private final int VIEW_ITEM = 0;

    public SkinAdapter(ArrayList<Skin> webLists, Context context) {
        this.webLists = webLists;
        this.mFilteredList = webLists;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public RelativeLayout cd_klik;
        public TextView txt_title;

        /**
         * Each holder configures its WebView once when created; recycled holders keep these
         * settings and only get new page content in onBindViewHolder.
         */
        public ViewHolder(View view) {
            super(view);
            webView = view.findViewById(R.id.imageView);
            WebSettings webSettings = webView.getSettings();
            // JavaScript runs the page's script tags. Wide viewport makes the WebView honor the
            // page's viewport meta tag, and overview mode zooms out so the page fits the row's
            // width.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webSettings.setLoadWithOverviewMode(true);
            // Initial scale is a percentage, so 50 starts the page at half size.
            webView.setInitialScale(50);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            txt_title = view.findViewById(R.id.txt_title);
            cd_klik = view.findViewById(R.id.cd_klik2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int ViewType) {
        if (ViewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_skin, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final Skin skin = mFilteredList.get(position);
            // The shown title drops the ".png" extension, so "Steve.png" shows as "Steve"; the
            // full name is still what a tap stores.
            String name = skin.getName().replace(".png", "");
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txt_title.setText(name);

            try {
                // The skin URL is concatenated into the style rule, so the viewer's CSS applies it
                // as the background of every element inside skin-viewer; the nested divs give each
                // body part six faces plus an outer accessory layer.
                String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title><meta name=\"author\" content=\"Alex Sample\"><meta name=\"viewport\" content=\"width=200, height=150, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link rel=\"stylesheet\" href=\"https://skinviewer.example/uploads/demo/skinmincraft/view.css\"><link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\"><script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script><script>hljs.initHighlightingOnLoad();</script><style>body { max-width: 200px;margin: 0 auto;}</style></head><body><style>#skin-viewer *{ background-image: url('"+mFilteredList.get(position).getInstall()+"'); }</style><div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\"><div class=\"player\"><div class=\"head\" ><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"body\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div></div></div></body></html>";
                // loadData expects percent-encoded content, so spaces become %20 instead of '+'
                viewHolder.webView.loadData(URLEncoder.encode(html, "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch exists only
                // for the checked exception and logs under the tag "webview" if ever reached.
                Log.e("webview", "", e);
            }

            // The listener captures the bound skin and position; rows are rebound on recycle, so
            // each bind installs a fresh listener for the current item.
            viewHolder.cd_klik.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // nameimg keeps the full file name including ".png" and is set before
                    // startActivity, so it already holds this skin when SkinActivity opens.
                    nameimg = skin.getName();
                    Intent intent = new Intent(context, SkinActivity.class);
                    // position is the index in mFilteredList; after a search it may not equal the
                    // skin's index in webLists.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    AdsManager.ShowInterstitialContext(context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<Skin> filtered;
                // An empty query restores the unfiltered list object itself.
                if (query.isEmpty()) {
                    filtered = webLists;
                } else {
                    ArrayList<Skin> arrayList = new ArrayList<>();
                    for (Skin skin : webLists) {
                        // Only the lower-cased name is searched, extension included; "steve" keeps
                        // "Steve.png" because "steve.png" contains it.
                        if (skin.getName().toLowerCase().contains(query)) {
                            arrayList.add(skin);
                        }
                    }
                    filtered = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after the background filtering step, then swaps the list
                // and redraws all rows.
                mFilteredList = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds a progress-bar row; it binds nothing because onBindViewHolder only fills ViewHolder
     * instances.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressViewHolder(View view) {
            super(view);
        }
    }

}
