/*
 * Shows each channel of a list as a row with its name and a logo loaded through Glide, and turns a
 * tap on the row or on its button into an activity launch. onCreateViewHolder inflates the row,
 * and the holder looks up its four views once. onBindViewHolder fills those views and attaches two
 * click listeners, which read the channel at the bound position only when clicked. Both listeners
 * first open a network error screen when a connection check applies and fails. Otherwise they
 * choose between a server preview driven by a non-empty next_url and the full channel preview,
 * which gets the channel's fields as extras.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;

import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.NetworkErrorActivity;
import com.selravik.aostv.tv.activity.ServerChannelPreviewActivity;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import java.util.ArrayList;

/**
 * Keeps the caller's list without copying it, so getItemCount and each click read its current
 * contents.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder> {
    private ArrayList<ChannelList> channels;
    /**
     * Used for every Glide load and for every startActivity call made from the rows.
     */
    private Context context;

    public ChannelListAdapter(ArrayList<ChannelList> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder channelViewHolder, final int position) {
        channelViewHolder.nameView.setText(this.channels.get(position).name);
        // Load the channel logo.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.channels.get(position).imgUrl);
        // The placeholder shows while the image loads, and the ALL strategy caches both the
        // fetched data and the transformed result on disk, so a rebound row's logo comes back from
        // disk.
        request.placeholder(R.drawable.privacy_policy_icon);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(channelViewHolder.logoView);
        // The listener captures the bind-time position and looks the channel up again at click
        // time.
        channelViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check runs first, so no preview opens while a required connection is
                // missing.
                if (NetworkUtils.shouldCheckConnection(ChannelListAdapter.this.context) && !NetworkUtils.isConnected(ChannelListAdapter.this.context)) {
                    Intent intent = new Intent(ChannelListAdapter.this.context, NetworkErrorActivity.class);
                    ChannelListAdapter.this.context.startActivity(intent);
                } else if (ChannelListAdapter.this.channels.get(position).next_url == null || ChannelListAdapter.this.channels.get(position).next_url.length() <= 0) {
                    Gson gson = new Gson();
                    // A channel with a next object opens the server preview with that object
                    // serialised to JSON under "data", and returns before any full preview is
                    // built.
                    if (ChannelListAdapter.this.channels.get(position).next != null) {
                        Intent dataIntent = new Intent(ChannelListAdapter.this.context, ServerChannelPreviewActivity.class);
                        dataIntent.putExtra("data", gson.toJson(ChannelListAdapter.this.channels.get(position).next));
                        ChannelListAdapter.this.context.startActivity(dataIntent);
                        return;
                    }
                    // With neither next_url nor next, the full preview gets the channel id,
                    // category, name, link and token as separate extras.
                    Intent previewIntent = new Intent(ChannelListAdapter.this.context, TvPreviewActivity.class);
                    previewIntent.putExtra("channelid", ChannelListAdapter.this.channels.get(position).id);
                    previewIntent.putExtra("categoryId", ChannelListAdapter.this.channels.get(position).categoryId);
                    previewIntent.putExtra("selectedChannelName", ChannelListAdapter.this.channels.get(position).name);
                    previewIntent.putExtra("channelLink", ChannelListAdapter.this.channels.get(position).channelLink);
                    previewIntent.putExtra("token_from_url", ChannelListAdapter.this.channels.get(position).token_from_url);
                    // Appending source to an empty builder turns it into text, so the "source"
                    // extra is a String whatever type source has.
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(ChannelListAdapter.this.channels.get(position).source);
                    previewIntent.putExtra("source", sb.toString());
                    // The whole channel, serialised by Gson, is also sent under "full" alongside
                    // the separate extras.
                    previewIntent.putExtra("full", gson.toJson(ChannelListAdapter.this.channels.get(position)));
                    ChannelListAdapter.this.context.startActivity(previewIntent);
                } else {
                    // A non-empty next_url opens the server preview with only that URL under
                    // "url".
                    Intent urlIntent = new Intent(ChannelListAdapter.this.context, ServerChannelPreviewActivity.class);
                    urlIntent.putExtra("url", ChannelListAdapter.this.channels.get(position).next_url);
                    ChannelListAdapter.this.context.startActivity(urlIntent);
                }
            }
        });
        // The read button makes the same checks in the same order as the row, except that it never
        // looks at next: without next_url it always opens the full preview.
        channelViewHolder.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                String extraValue;
                String extraKey;
                if (NetworkUtils.shouldCheckConnection(ChannelListAdapter.this.context) && !NetworkUtils.isConnected(ChannelListAdapter.this.context)) {
                    intent = new Intent(ChannelListAdapter.this.context, NetworkErrorActivity.class);
                } else if (ChannelListAdapter.this.channels.get(position).next_url == null || ChannelListAdapter.this.channels.get(position).next_url.length() <= 0) {
                    intent = new Intent(ChannelListAdapter.this.context, TvPreviewActivity.class);
                    intent.putExtra("channelid", ChannelListAdapter.this.channels.get(position).id);
                    intent.putExtra("categoryId", ChannelListAdapter.this.channels.get(position).categoryId);
                    intent.putExtra("selectedChannelName", ChannelListAdapter.this.channels.get(position).name);
                    intent.putExtra("channelLink", ChannelListAdapter.this.channels.get(position).channelLink);
                    intent.putExtra("token_from_url", ChannelListAdapter.this.channels.get(position).token_from_url);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(ChannelListAdapter.this.channels.get(position).source);
                    intent.putExtra("source", sb.toString());
                    extraKey = "full";
                    extraValue = new Gson().toJson(ChannelListAdapter.this.channels.get(position));
                    intent.putExtra(extraKey, extraValue);
                } else {
                    intent = new Intent(ChannelListAdapter.this.context, ServerChannelPreviewActivity.class);
                    extraValue = ChannelListAdapter.this.channels.get(position).next_url;
                    extraKey = "url";
                    intent.putExtra(extraKey, extraValue);
                }
                // Each branch assigns intent, so this one launch starts whichever screen was
                // chosen.
                ChannelListAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.model_single_trending_item, viewGroup, false);
        return new ChannelViewHolder(view);
    }

    /**
     * Caches the row's logo, name, read button and clickable container, so binding does no view
     * lookups.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        Button readButton;
        LinearLayout container;

        public ChannelViewHolder(View view) {
            super(view);
            this.logoView = (ImageView) view.findViewById(R.id.iv_course_logo);
            this.nameView = (TextView) view.findViewById(R.id.tv_course_name);
            this.readButton = (Button) view.findViewById(R.id.btn_read);
            this.container = (LinearLayout) view.findViewById(R.id.container);
        }
    }
}
