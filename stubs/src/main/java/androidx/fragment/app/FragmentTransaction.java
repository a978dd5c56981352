// Stand-in for androidx FragmentTransaction: collects fragments to add and adds them on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> containers = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    // Adds the fragment into the view with this id.
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        fragments.add(fragment);
        containers.add(containerViewId);
        return this;
    }

    // Each fragment is attached and its view put into its container.
    public int commit() {
        for (int i = 0; i < fragments.size(); i++) {
            manager.add(fragments.get(i), manager.findContainer(containers.get(i)));
        }
        // Always 0; the library returns -1 when the transaction is not on the back stack.
        return 0;
    }
}
