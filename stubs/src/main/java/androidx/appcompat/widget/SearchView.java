// Stand-in for androidx SearchView: the framework SearchView, with its OnQueryTextListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Framework subclass; androidx's extends LinearLayoutCompat.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
