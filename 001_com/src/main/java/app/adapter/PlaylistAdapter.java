/*
 * Lists playlists by name and keeps one row highlighted as the current selection; a tap changes it
 * and getSelectedPosition exposes it to the caller.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bririfen.tv.commonlib.model.Playlist;
import com.selravik.aostv.R;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    private ArrayList<Playlist> playlists;
    private Context context;
    /**
     * Adapter position of the highlighted row. It starts at 0, so the first playlist counts as
     * selected before any tap, and it stays 0 when the list is empty.
     */
    private int selectedPosition = 0;

    public PlaylistAdapter(ArrayList<Playlist> playlists, Context context) {
        this.playlists = playlists;
        this.context = context;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_manager_row_item, parent, false);
        return new PlaylistViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, final int position) {

        holder.nameView.setText(playlists.get(position).name);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped position and rebinds every row, so the old row drops its
                // highlight and the new one gets it.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Set on every bind, because a recycled row keeps the colour of the playlist it showed
        // before.
        holder.container.setBackgroundColor(selectedPosition == position ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context, R.color.colorWhite));

    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        RelativeLayout container;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.playlistName);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Returned unchecked, so it reads 0 even when there are no playlists.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
