// Stand-in for androidx FragmentPagerAdapter: pages of fragments for a ViewPager, added through its FragmentManager.
package androidx.fragment.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;
    private final DataSetObservable observers = new DataSetObservable();
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    // Tells the pager (and tabs) that the pages changed.
    public void notifyDataSetChanged() {
        observers.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    // Makes the page's fragment the shown one: the visible hint moves to it, and it is added into the container the first time.
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) primary.setUserVisibleHint(false);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
        // Pages are added only here and with no tag, whereas the library adds them in
        // instantiateItem under a tag.
        if (!fragment.isAdded()) manager.add(fragment, container);
    }
}
