// Stand-in for androidx ViewPager: shows the current page's fragment from itFragmentPagerAdapter adapter and tells the page listeners when the page changes.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only through setCurrentItem; no swipe is handled, and onPageScrolled and
 * onPageScrollStateChanged are never called.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int current;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        });
        populate();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) return;
        current = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void populate() {
        if (adapter.getCount() == 0) return;
        current = Math.min(current, adapter.getCount() - 1);
        // Only the current page is created; neighbouring pages are not created ahead as in the
        // library.
        Fragment page = adapter.getItem(current);
        adapter.setPrimaryItem(this, current, page);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == page.getView() ? View.VISIBLE : View.GONE);
        }
    }
}
