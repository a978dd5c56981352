// Stand-in for androidx AppCompatActivity: a FragmentActivity whose action bar is the framework one, set from a Toolbar.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the framework ActionBar, not androidx's own.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
