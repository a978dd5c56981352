/*
 * Binds the popup player layout without variables. mapBindings gathers the FrameLayout root into
 * slot 0 and eight views with ids into slots 1 to 8. The constructor passes those views to the
 * base class in its parameter order. The dirty flag only tracks the single empty pass started from
 * the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public class PopupExoPlayerBindingImpl extends PopupExoPlayerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // root_container is slot 1, a view inside the layout, and is separate from the FrameLayout
    // root in slot 0.
    sViewsWithIds.put(com.selravik.aostv.R.id.root_container, 1);
    sViewsWithIds.put(com.selravik.aostv.R.id.popup_player_view, 2);
    sViewsWithIds.put(com.selravik.aostv.R.id.controller_containner, 3);
    sViewsWithIds.put(com.selravik.aostv.R.id.controller, 4);
    sViewsWithIds.put(com.selravik.aostv.R.id.bannerLayout, 5);
    sViewsWithIds.put(com.selravik.aostv.R.id.qualityControl, 6);
    sViewsWithIds.put(com.selravik.aostv.R.id.close_btn, 7);
    sViewsWithIds.put(com.selravik.aostv.R.id.fullscreenbtn, 8);
  }

  // views
  private final FrameLayout mRootContainer;

  public PopupExoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 9 is the eight mapped ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PopupExoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the base constructor: bannerLayout is slot 5 but goes first, closeBtn
    // (slot 7) second, controller (slot 4) third, and root_container (slot 1) goes last as
    // rootContainer.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[5]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[4]
        , (RelativeLayout) bindings[3]
        , (ImageView) bindings[8]
        , (PlayerView) bindings[2]
        , (ImageView) bindings[6]
        , (RelativeLayout) bindings[1]
        );
    // The outermost view of the layout must be a FrameLayout for this cast to succeed.
    this.mRootContainer = (FrameLayout) bindings[0];
    this.mRootContainer.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    markDirtyAndRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a pass only resets the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, and again after each
      // markDirtyAndRebind until the next pass runs.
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
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
