/*
 * Shows a row of category names and keeps one selected index in this adapter, starting at 0, so
 * the first category looks selected before any tap. Tapping a name asks the hosting HomeActivity
 * to filter by that category. It then records the tapped index and redraws every row, so that only
 * the chosen row shows the selection background.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.HomeActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Held by reference, so any change the caller makes to this list shows up after the adapter is
     * notified.
     */
    private ArrayList<String> categories;
    private Context context;
    /**
     * Index of the highlighted row; each bound position is compared with it to pick that row's
     * background.
     */
    private int selectedPosition = 0;
    public CategoryAdapter(ArrayList<String> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        LinearLayout container;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            container = itemView.findViewById(R.id.container);
        }
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder viewHolder, final int position) {
        viewHolder.categoryName.setText(categories.get(position));
        // The context must be a HomeActivity, because the click casts it to one and would throw
        // ClassCastException for any other context.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity)context).filterByCategory(categories.get(position));
                selectedPosition = position;
                // A full refresh is needed because the row selected before must also lose its
                // background; for example, tapping index 3 while 0 was selected rebinds both rows.
                notifyDataSetChanged();
            }
        });
        // the selected category gets the highlighted background
        viewHolder.container.setBackground(selectedPosition==position?ContextCompat.getDrawable(context, R.drawable.round_text_view_deselect):ContextCompat.getDrawable(context, R.drawable.round_text_view));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params apply, but not attached (attachToRoot false),
        // since RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_name, parent, false);
        return new CategoryViewHolder(view);
    }
}
