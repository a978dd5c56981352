/*
 * Binds the category list layout with no variables or expressions, so its dirty-flag cycle only
 * marks one pass and then clears it. mapBindings puts the root in slot 0 and the category_recycler
 * view in slot 1, as sViewsWithIds assigns.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CategoryListBindingImpl extends CategoryListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view that has an id to its slot in the bindings array; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.selravik.aostv.R.id.category_recycler, 1);
  }

  // views
  private final LinearLayout mRootContainer;

  public CategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count 2 covers the root plus the one mapped id; it must match the highest slot used plus
    // one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.mRootContainer = (LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag attaches this binding to root so a later lookup
    // from the view finds it.
    this.mRootContainer.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    markDirtyAndRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so a pass only clears the pending flag.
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
        // Setting the flag to 1 before requestRebind keeps hasPendingBindings true until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
