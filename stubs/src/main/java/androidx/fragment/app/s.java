// Stand-in for androidx FragmentPagerAdapter (s): pages of fragments for a ViewPager, added through its FragmentManager.
package androidx.fragment.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class s {
    private final FragmentManager manager;
    private final DataSetObservable observers = new DataSetObservable();
    private Fragment primary;

    public s(FragmentManager fm) {
        manager = fm;
    }

    // Number of pages.
    public abstract int a();

    // Fragment of the given page.
    public abstract Fragment c(int position);

    // Title of the given page.
    public CharSequence a(int position) {
        return null;
    }

    // Tells the pager (and tabs) that the pages changed.
    public void b() {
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
        if (!fragment.isAdded()) manager.add(fragment, container);
    }
}
