// Stand-in for the leanback VerticalGridView: a RecyclerView that lists its items in one column.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalGridView extends RecyclerView {

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses a plain list layout, not leanback's own grid layout.
        setLayoutManager(new LinearLayoutManager(context));
    }
}
