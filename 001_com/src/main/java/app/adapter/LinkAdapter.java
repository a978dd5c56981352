/*
 * Lists alternative links as focusable text rows, marks the row whose original index matches the
 * selected position, and passes a clicked link's original index to the owning TvPreviewActivity.
 * The activity moves the mark through setSelectedPosition, which rebinds every row. The colour
 * rule runs both at bind time and when a row loses focus, so both paths show the same mark.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bririfen.tv.commonlib.model.Link;
import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {
    private ArrayList<Link> links;
    private TvPreviewActivity activity;
    /**
     * Compared with each link's originalLinkPosition, not with its adapter position, so the mark
     * stays right when a link's place in this list differs from its original index; it starts at
     * 0.
     */
    private int selectedPosition;

    public LinkAdapter(ArrayList<Link> links, TvPreviewActivity activity) {
        this.links = links;
        this.activity = activity;
        selectedPosition = 0;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_name, parent, false);
        return new LinkViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public void onBindViewHolder(final LinkViewHolder holder, final int position) {

        final int originalLinkPosition = links.get(position).originalLinkPosition;

        holder.linkNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println(hasFocus + " " + position);
                // A focused row gets the border drawable and primary text colour; when it loses
                // focus it gets a white background back and the selected or gray text colour.
                if (hasFocus) {
                    holder.linkNameView.setBackground(activity.getResources().getDrawable(R.drawable.border_item));
                    holder.linkNameView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                } else {
                    holder.linkNameView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
                    holder.linkNameView.setTextColor(selectedPosition == originalLinkPosition ? activity.getResources().getColor(R.color.colorPrimaryDark) : activity.getResources().getColor(R.color.colorGray));
                }
            }
        });

        // Falls back to a one-based label when the name is null or empty; for example position 0
        // becomes "Link 1".
        String linkName = links.get(position).link_name != null && !links.get(position).link_name.isEmpty() && links.get(position).link_name.length() > 0 ? links.get(position).link_name : "Link " + (position + 1);
        holder.linkNameView.setText(linkName);

        holder.linkNameView.setTextColor(selectedPosition == originalLinkPosition ? activity.getResources().getColor(R.color.colorPrimaryDark) : activity.getResources().getColor(R.color.colorGray));

        holder.linkNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the choice; the highlight moves only when the activity calls
                // setSelectedPosition.
                activity.setCurrentPage(originalLinkPosition);
            }
        });

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows, because the previously marked row must also lose its colour.
        notifyDataSetChanged();
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder {
        TextView linkNameView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            linkNameView = (TextView) itemView.findViewById(R.id.linkName);


            LinearLayout container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }
}
