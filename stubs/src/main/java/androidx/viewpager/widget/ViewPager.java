// Stand-in for androidx ViewPager: shows the current page's fragment from its adapter and tells the page listeners when the page changes.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private s adapter;
    private int current;
    private final List<j> listeners = new ArrayList<>();

    // Page listener.
    public interface j {
        // The pages scrolled.
        void a(int position, float positionOffset, int positionOffsetPixels);

        // A page was selected.
        void b(int position);

        // The scroll state changed.
        void a(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(s adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        });
        populate();
    }

    public s getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.a() == 0) return;
        item = Math.max(0, Math.min(item, adapter.a() - 1));
        if (item == current) return;
        current = item;
        populate();
        for (j listener : new ArrayList<>(listeners)) listener.b(item);
    }

    // Adds a page listener.
    public void a(j listener) {
        listeners.add(listener);
    }

    private void populate() {
        if (adapter.a() == 0) return;
        current = Math.min(current, adapter.a() - 1);
        Fragment page = adapter.c(current);
        adapter.setPrimaryItem(this, current, page);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == page.getView() ? View.VISIBLE : View.GONE);
        }
    }
}
