/*
 * Binds the playlist-add layout without variables, so it only fills the view slots and runs one
 * empty binding pass. The array has seven slots: the root RelativeLayout in slot 0 and six views
 * with ids in slots 1 to 6, as set in sViewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class PlaylistAddBindingImpl extends PlaylistAddBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These slot numbers decide which bindings entry each constructor argument takes; for example,
    // addBtn is slot 6 and newPlaylistNameEditText is slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.selravik.aostv.R.id.headerView, 1);
    sViewsWithIds.put(com.selravik.aostv.R.id.input_containner, 2);
    sViewsWithIds.put(com.selravik.aostv.R.id.newPlaylistNameEditText, 3);
    sViewsWithIds.put(com.selravik.aostv.R.id.listAdd, 4);
    sViewsWithIds.put(com.selravik.aostv.R.id.recycler_view, 5);
    sViewsWithIds.put(com.selravik.aostv.R.id.addBtn, 6);
  }

  // views
  private final RelativeLayout mRootContainer;

  public PlaylistAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 7 is the six mapped ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PlaylistAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: bindings[6]
    // (addBtn) comes first and bindings[5] (recycler_view) last.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (ImageView) bindings[4]
        , (EditText) bindings[3]
        , (RecyclerView) bindings[5]
        );
    this.mRootContainer = (RelativeLayout) bindings[0];
    // The root tag is cleared, then setRootTag links this binding to root.
    this.mRootContainer.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    markDirtyAndRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
        // Marks one pending pass; hasPendingBindings stays true until executeBindings resets the
        // flags to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
