package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s;

import java.util.List;

/**
 * One page per fragment, in list order. The list is held by reference, so changes to it change the
 * page count.
 */
public class PagerFragmentAdapter extends s {

    List<Fragment> fragments;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    // Number of pages.
    @Override
    public int a() {
        return fragments.size();
    }

    // Fragment shown on the given page.
    @Override
    public Fragment c(int i) {
        return fragments.get(i);
    }
}
