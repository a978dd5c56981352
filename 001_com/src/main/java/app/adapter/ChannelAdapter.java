/*
 * Displays channel tiles, each with a Glide thumbnail and a name, outlines the focused tile, and
 * sends a click to one of three screens. A channel with a non-empty next_url opens
 * ServerChannelPreviewActivity with that URL. One with a non-null next list opens the same screen
 * after that list is copied into MyApplication.nextChannels. Any other channel opens
 * TvPreviewActivity with its fields and its full Gson JSON. If the connection check applies and
 * the device is offline, NetworkErrorActivity opens instead.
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

import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.selravik.aostv.BaseApplication.MyApplication;
import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.NetworkErrorActivity;
import com.selravik.aostv.tv.activity.ServerChannelPreviewActivity;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import app.network.NetworkUtils;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private ArrayList<ChannelList> channels;
    private Context context;

    public ChannelAdapter(ArrayList<ChannelList> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title;
        LinearLayout container;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_course_cover);
            title = itemView.findViewById(R.id.tv_course_header);
            container = itemView.findViewById(R.id.container);
        }
    }

    @Override
    public void onBindViewHolder(final ChannelAdapter.ChannelViewHolder viewHolder, final int position) {

        // Focus drives the border rather than selection: the focused tile gets the red border and
        // gets the normal item border back when focus moves on.
        viewHolder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println(hasFocus + " " + position);
                viewHolder.container.setBackground(hasFocus?ContextCompat.getDrawable(context, R.drawable.red_border):ContextCompat.getDrawable(context, R.drawable.border_recycler_item));
            }
        });

        // All options are set on the builder before into(), which starts the load. centerCrop
        // fills the thumbnail by cropping the edges, and DiskCacheStrategy.ALL keeps both the
        // original and the resized image on disk.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(channels.get(position).imgUrl);
        requestBuilder.centerCrop();
        requestBuilder.placeholder(R.mipmap.empty_pic);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(viewHolder.thumbnail);
        viewHolder.title.setText(channels.get(position).name);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Gson gson = new Gson();
                // Cleared before the network check, so every click empties the shared sub-channel
                // list, including a click that ends on the error screen or in the next_url branch.
                MyApplication.nextChannels.clear();
                // The offline screen opens only when NetworkUtils says a check applies and also
                // reports no connection; in every other case navigation goes ahead.
                if (NetworkUtils.shouldCheckConnection(context)&&!NetworkUtils.isConnected(context)) {
                    Intent intent = new Intent(context, NetworkErrorActivity.class);
                    context.startActivity(intent);
                } else {
                    // A null or empty next_url falls through to the next-list test; for example,
                    // next_url "" with a non-null next still reaches the sub-channel branch.
                    if (channels.get(position).next_url != null && channels.get(position).next_url.length()>0) {
                        Intent intent = new Intent(context, ServerChannelPreviewActivity.class);
                        intent.putExtra("url", channels.get(position).next_url);

                        context.startActivity(intent);
                    } else {
                        if (channels.get(position).next != null) {
                            // sub-channels are handed to the preview screen through the shared list
                            Intent intent = new Intent(context, ServerChannelPreviewActivity.class);
                            MyApplication.nextChannels.addAll(channels.get(position).next);
                            // Unlike the next_url branch, this intent carries no url extra.
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, TvPreviewActivity.class);
                            intent.putExtra("channelid", channels.get(position).id);
                            intent.putExtra("selectedChannelName", channels.get(position).name);
                            intent.putExtra("categoryId", channels.get(position).categoryId);
                            intent.putExtra("channelLink", channels.get(position).channelLink);
                            intent.putExtra("token_from_url", channels.get(position).token_from_url);
                            // Concatenating with "" sends source as a String whatever its field
                            // type, so a null source arrives as the text "null".
                            intent.putExtra("source", ""+channels.get(position).source);
                            // The whole channel is serialized with Gson into "full", so every one
                            // of its fields reaches the receiving screen, not only the ones put
                            // separately above.
                            intent.putExtra("full", gson.toJson(channels.get(position)));

                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_channel_item, parent, false);
        return new ChannelViewHolder(view);
    }
}
