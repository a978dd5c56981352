/*
 * Binds a playlist row whose root is a CardView; mapBindings fills three slots, with the card in
 * 0, container in 1 and playlistName in 2. With no variables, executeBindings only clears the
 * dirty flags. The markDirtyAndRebind call in the constructor schedules that single pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public class PlaylistItemBindingImpl extends PlaylistItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.selravik.aostv.R.id.container, 1);
    sViewsWithIds.put(com.selravik.aostv.R.id.playlistName, 2);
  }

  // views
  private final CardView mRootContainer;

  public PlaylistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 3 is the root plus the two ids registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PlaylistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[2]
        );
    // The layout's root must be a CardView; any other root type makes this cast throw
    // ClassCastException.
    this.mRootContainer = (CardView) bindings[0];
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
      // The flags start as all ones, so this is true from construction until the first
      // executeBindings.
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
    // requestRebind schedules executeBindings, and hasPendingBindings reports true until that pass
    // runs.
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
