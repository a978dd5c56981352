// Stand-in for androidx FragmentManager: holds the fragments of an activity (or of a parent fragment) and moves them with its host.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Fragment parent;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    FragmentActivity host() {
        return parent != null ? parent.getActivity() : activity;
    }

    ViewGroup findContainer(int id) {
        View root = parent != null ? parent.getView() : activity.getWindow().getDecorView();
        return root == null ? null : (ViewGroup) root.findViewById(id);
    }

    /**
     * Runs the fragment's lifecycle at once, whereas the library moves a fragment through its
     * states when the transaction executes later.
     */
    void add(Fragment fragment, ViewGroup container) {
        fragments.add(fragment);
        fragment.create(this, container);
        if (resumed) fragment.resume();
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) fragment.destroy();
    }

    void resume() {
        resumed = true;
        for (Fragment f : new ArrayList<>(fragments)) f.resume();
    }

    void pause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(fragments)) f.pause();
    }

    void destroy() {
        pause();
        for (Fragment f : new ArrayList<>(fragments)) remove(f);
    }
}
