/*
 * Feeds a slider view with ad slides, each an image with an action button, read by position from
 * the list passed in. A slide whose action is "INTERNAL_VIEW" opens ServerChannelPreviewActivity
 * with its actionInfo as the url extra. Any other action sends the whole ad, serialized with Gson,
 * to SliderAdsHandler.handle along with the context.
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

import com.bririfen.loader.bridge.SliderAdsHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.selravik.aostv.R;
import com.selravik.aostv.model.SliderAds;
import com.selravik.aostv.tv.activity.ServerChannelPreviewActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderItemViewHolder> {

    private Context context;
    ArrayList<SliderAds> sliderAds;

    public SliderAdapter(Context context, ArrayList<SliderAds> sliderAds) {
        this.context = context;
        this.sliderAds = sliderAds;
    }

    @Override
    public int getCount() {
        return sliderAds.size();
    }

    @Override
    public void onBindViewHolder(SliderItemViewHolder viewHolder, final int position) {
        final SliderAds ad = sliderAds.get(position);

        // No scaling or disk-cache option is set, so Glide's defaults apply; the placeholder shows
        // until the image arrives.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(ad.img);
        requestBuilder.placeholder(R.drawable.privacy_policy_icon);
        requestBuilder.into(viewHolder.image);

        // btn must not be null; an empty label leaves the button's current text unchanged.
        if (!ad.btn.isEmpty()) {
            viewHolder.actionButton.setText(ad.btn);
        }

        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // action must not be null, and the match is exact and case-sensitive; for example,
                // "internal_view" goes to the handler branch.
                if (ad.action.equals("INTERNAL_VIEW")) {
                    Intent intent = new Intent(context, ServerChannelPreviewActivity.class);
                    intent.putExtra("url", ad.actionInfo);
                    context.startActivity(intent);
                } else {
                    Gson gson = new Gson();
                    // The handler receives the whole ad as JSON, so it sees every field, not only
                    // action and actionInfo.
                    SliderAdsHandler.handle(context, gson.toJson(ad));
                }
            }
        });

    }

    @Override
    public SliderItemViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so layout params from the item's root element are not applied
        // by this call.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderItemViewHolder(view);
    }


    /**
     * Holds the slide's image and button, each looked up once when the holder is created.
     */
    class SliderItemViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView image;
        Button actionButton;

        public SliderItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            actionButton = itemView.findViewById(R.id.btnActionView);
        }
    }
}
