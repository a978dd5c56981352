/*
 * Displays saved favourites as tiles and opens one on click, with two routes. A favourite with a
 * non-empty next_url opens ServerChannelPreviewActivity with that URL. Any other opens
 * TvPreviewActivity with its id, name, category, link, token_from_url, source, isPlaylist and full
 * Gson JSON. When the connection check applies and the device is offline, NetworkErrorActivity
 * opens instead. A focus change swaps the tile border, and thumbnails load through Glide with disk
 * caching.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bririfen.tv.commonlib.model.Json.FavouriteList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.NetworkErrorActivity;
import com.selravik.aostv.tv.activity.ServerChannelPreviewActivity;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import app.network.NetworkUtils;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {

    private ArrayList<FavouriteList> favourites;
    private Context context;

    public FavouriteAdapter(ArrayList<FavouriteList> favourites, Context context) {
        this.favourites = favourites;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title;
        LinearLayout container;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_course_cover);
            title = itemView.findViewById(R.id.tv_course_header);
            container = itemView.findViewById(R.id.container);
        }
    }

    @Override
    public void onBindViewHolder(final FavouriteAdapter.FavouriteViewHolder viewHolder, final int position) {

        // The focused tile shows the red border; losing focus puts the normal item border back.
        viewHolder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                System.out.println(hasFocus + " " + position);

                viewHolder.container.setBackground(hasFocus?ContextCompat.getDrawable(context, R.drawable.red_border):ContextCompat.getDrawable(context, R.drawable.border_recycler_item));
            }
        });

        // fitCenter scales the whole image to fit inside the thumbnail without cropping, and the
        // app logo shows while the image loads.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(favourites.get(position).imgUrl);
        requestBuilder.fitCenter();
        requestBuilder.placeholder(R.drawable.app_logo);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(viewHolder.thumbnail);
        viewHolder.title.setText(favourites.get(position).name);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Gson gson = new Gson();
                // This click reads only the favourites list and the network check; unlike the
                // channel list, it does not touch any shared sub-channel list.
                if (NetworkUtils.shouldCheckConnection(context)&&!NetworkUtils.isConnected(context)) {
                    Intent intent = new Intent(context, NetworkErrorActivity.class);
                    context.startActivity(intent);
                } else {
                    // next_url takes priority: a favourite with both a next_url and a channelLink
                    // opens the server preview, not playback.
                    if (favourites.get(position).next_url != null && favourites.get(position).next_url.length()>0) {
                        Intent intent = new Intent(context, ServerChannelPreviewActivity.class);
                        intent.putExtra("url", favourites.get(position).next_url);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TvPreviewActivity.class);
                        intent.putExtra("channelid", favourites.get(position).id);
                        intent.putExtra("selectedChannelName", favourites.get(position).name);
                        intent.putExtra("categoryId", favourites.get(position).categoryId);
                        intent.putExtra("channelLink", favourites.get(position).channelLink);
                        intent.putExtra("token_from_url", favourites.get(position).token_from_url);
                        // The "" concatenation turns source into a String; a null source is sent
                        // as "null".
                        intent.putExtra("source", ""+favourites.get(position).source);
                        // Only this adapter puts isPlaylist on the intent; ChannelAdapter does
                        // not.
                        intent.putExtra("isPlaylist", favourites.get(position).isPlaylist);

                        // Sends the whole favourite as JSON, so every one of its fields reaches
                        // TvPreviewActivity.
                        intent.putExtra("full", gson.toJson(favourites.get(position)));

                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain the iv_course_cover, tv_course_header and container ids that the
        // holder looks up; otherwise findViewById returns null and binding fails.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mode_search_channel_item, parent, false);
        return new FavouriteViewHolder(view);
    }
}
