/*
 * Binds the VOD layout. The constructor maps the root and three id'd views into slots, hands the
 * views to the parent in slot order and schedules one rebind. With no variables, a rebind only
 * clears the dirty flags.
 */
package app.tv.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityVodBindingImpl extends ActivityVodBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the LinearLayout root; each id below has its own slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.selravik.aostv.R.id.search_input, 1);
    sViewsWithIds.put(com.selravik.aostv.R.id.progress_bar, 2);
    sViewsWithIds.put(com.selravik.aostv.R.id.recycler_view, 3);
  }

  // views
  private final LinearLayout mboundView0;

  public ActivityVodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three ids above, so adding an id means raising this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityVodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields because nothing observable is bound; bindings[1] to [3] must match the
    // slot numbers given to the ids.
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the root view.
    this.mboundView0.setTag(null);
    // Ties this binding to the root, so the binding can be looked up from the view later.
    setRootTag(root);
    // rebind dirty flags
    markDirtyAndRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No variables to bind, so this only clears the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirtyAndRebind() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it at once.
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
