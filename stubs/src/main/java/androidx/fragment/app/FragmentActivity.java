// Stand-in for androidx FragmentActivity: an activity whose lifecycle drives the fragments of its FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragments;

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) fragments = new FragmentManager(this, null);
        return fragments;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Only resume, pause and destroy reach the fragments; start and stop do not.
        getSupportFragmentManager().resume();
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().destroy();
        super.onDestroy();
    }
}
