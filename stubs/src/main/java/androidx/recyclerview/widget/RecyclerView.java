// Stand-in for androidx RecyclerView: a LinearLayout holding one view per item, created and bound through the adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layout;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int shownFirst = -1, shownCount;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.view = null;
        this.adapter = adapter;
        adapter.view = this;
        clear();
        populate();
    }

    // The layout manager sets the direction; without one the items follow the layout's android:orientation.
    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.view = this;
        setOrientation(layout.orientation);
        clear();
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Scrolls until the item at this position is in view.
    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) return;
        View item = holders.get(position).itemView;
        boolean vertical = getOrientation() == VERTICAL;
        int start = offset(item, vertical), end = start + (vertical ? item.getHeight() : item.getWidth());
        int from = vertical ? getScrollY() : getScrollX(), size = vertical ? getHeight() : getWidth();
        int d = start < from ? start - from : end > from + size ? end - from - size : 0;
        scrollBy(vertical ? 0 : d, vertical ? d : 0);
    }

    // Scrolls as far as the items reach, and tells the scroll listeners.
    @Override
    public void scrollBy(int x, int y) {
        boolean vertical = getOrientation() == VERTICAL;
        int from = vertical ? getScrollY() : getScrollX();
        int max = extent(vertical) - (vertical ? getHeight() : getWidth());
        int d = Math.max(0, Math.min(from + (vertical ? y : x), max)) - from;
        if (d == 0) return;
        super.scrollBy(vertical ? 0 : d, vertical ? d : 0);
        dispatchScrolled(vertical ? 0 : d, vertical ? d : 0);
    }

    // As in the library, a layout pass picks up items added before it without a notify.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adapter != null && adapter.getItemCount() != holders.size()) populate();
        super.onMeasure(widthSpec, heightSpec);
    }

    // As in the library, a layout that changes the items in view is reported as a scroll of 0.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstVisible() != shownFirst || visibleCount() != shownCount) dispatchScrolled(0, 0);
    }

    // Items take their full size along the list, which then scrolls instead of squeezing them.
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (getOrientation() == VERTICAL) super.measureChildWithMargins(child, widthSpec, widthUsed, free, 0);
        else super.measureChildWithMargins(child, free, 0, heightSpec, heightUsed);
    }

    private void dispatchScrolled(int dx, int dy) {
        shownFirst = firstVisible();
        shownCount = visibleCount();
        // Only onScrolled is ever called; no scroll state changes are reported.
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, dx, dy);
    }

    private void clear() {
        holders.clear();
        removeAllViews();
    }

    void populate() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            View item = holders.remove(holders.size() - 1).itemView;
            ViewGroup parent = (ViewGroup) item.getParent();
            parent.removeView(item);
            if (parent != this && parent.getChildCount() == 0) removeView(parent);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // viewType is always 0 and every item gets its own holder, kept for the list's
                // life, so views are never recycled as in the library.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                place(holder.itemView, i);
            }
            // Every holder is rebound on each populate, even those out of view, whereas the
            // library binds only items being laid out.
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    // A grid puts its items in rows of spanCount equal cells.
    private void place(View item, int position) {
        int span = layout == null ? 1 : layout.spanCount;
        if (span == 1) {
            addView(item);
            return;
        }
        if (position % span == 0) {
            // A grid's items sit inside these row layouts, not directly in the RecyclerView, so
            // getChildAt returns rows rather than items, unlike the library.
            LinearLayout row = new LinearLayout(getContext());
            row.setWeightSum(span);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LayoutParams params = item.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) item.getLayoutParams() : new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.width = 0;
        params.weight = 1;
        ((LinearLayout) getChildAt(getChildCount() - 1)).addView(item, params);
    }

    private int offset(View item, boolean vertical) {
        int offset = 0;
        for (View v = item; v != this; v = (View) v.getParent()) offset += vertical ? v.getTop() : v.getLeft();
        return offset;
    }

    private int extent(boolean vertical) {
        if (getChildCount() == 0) return 0;
        View last = getChildAt(getChildCount() - 1);
        return vertical ? last.getBottom() + getPaddingBottom() : last.getRight() + getPaddingRight();
    }

    private boolean inView(View item) {
        boolean vertical = getOrientation() == VERTICAL;
        int start = offset(item, vertical), end = start + (vertical ? item.getHeight() : item.getWidth());
        int from = vertical ? getScrollY() : getScrollX();
        return end > from && start < from + (vertical ? getHeight() : getWidth());
    }

    int firstVisible() {
        for (int i = 0; i < holders.size(); i++) if (inView(holders.get(i).itemView)) return i;
        return -1;
    }

    int visibleCount() {
        int count = 0;
        for (ViewHolder holder : holders) if (inView(holder.itemView)) count++;
        return count;
    }

    int itemCount() {
        return holders.size();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            // Rebinds every item at once, while the library only requests a new layout pass.
            if (view != null) view.populate();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;
        int orientation = VERTICAL;
        int spanCount = 1;

        // Number of items in view.
        public int getChildCount() {
            return view == null ? 0 : view.visibleCount();
        }

        public int getItemCount() {
            return view == null ? 0 : view.itemCount();
        }

        public void scrollToPosition(int position) {
            if (view != null) view.scrollToPosition(position);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
