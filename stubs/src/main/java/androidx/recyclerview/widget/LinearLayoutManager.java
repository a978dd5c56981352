// Stand-in for androidx LinearLayoutManager: items in one row or one column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    // Items are always laid out from the start, so reverseLayout is not used.
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    // Position of the first item in view, -1 if none.
    public int findFirstVisibleItemPosition() {
        return view == null ? -1 : view.firstVisible();
    }
}
