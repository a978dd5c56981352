// Stand-in for androidx Fragment: a piece of screen owned by a FragmentManager, with its lifecycle calls in Android's order.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentManager manager;
    private FragmentManager children;
    private Bundle arguments;
    private View view;
    private boolean resumed;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.host();
    }

    public Context getContext() {
        return getActivity();
    }

    public final Resources getResources() {
        return getContext().getResources();
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (children == null) children = new FragmentManager(null, this);
        return children;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return manager != null;
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The activity itself starts it, so the result reaches the activity's onActivityResult
        // with this request code, not the fragment's as in the library.
        getActivity().startActivityForResult(intent, requestCode);
    }

    // Nothing is saved or recreated here, so every fragment is kept as it is.
    public void setRetainInstance(boolean retain) {
    }

    // Only fragments that act on the hint override this.
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    void create(FragmentManager fm, ViewGroup container) {
        manager = fm;
        onAttach(getContext());
        // Saved state is always null, since nothing is saved or restored, unlike the library.
        onCreate(null);
        createView(LayoutInflater.from(getContext()), container);
    }

    void createView(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container, null);
        if (view == null) return;
        if (container != null) container.addView(view);
        onViewCreated(view, null);
    }

    /**
     * No onStart or onStop is ever called; a fragment goes straight to onResume.
     */
    void resume() {
        if (resumed) return;
        resumed = true;
        onResume();
        if (children != null) children.resume();
    }

    void pause() {
        if (!resumed) return;
        if (children != null) children.pause();
        resumed = false;
        onPause();
    }

    void destroy() {
        pause();
        if (children != null) children.destroy();
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        onDestroy();
        onDetach();
        manager = null;
    }
}
