/*
 * Concrete binding for the home layout. mapBindings walks the inflated tree once and fills a
 * 7-slot array: slot 0 is the root LinearLayout and slots 1 to 6 are the views whose ids are
 * listed in sViewsWithIds. The private constructor casts these slots and hands them to the parent.
 * The layout binds no variables, so the dirty-flag cycle only ever sets and clears a single bit.
 */
package com.selravik.aostv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ActivityHomeNewBindingImpl extends ActivityHomeNewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the LinearLayout root; each id below has its own slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.selravik.aostv.R.id.loading_view, 1);
    sViewsWithIds.put(com.selravik.aostv.R.id.swipe_refresh_layout, 2);
    sViewsWithIds.put(com.selravik.aostv.R.id.trending_loading_view, 3);
    sViewsWithIds.put(com.selravik.aostv.R.id.trending_recycler_view, 4);
    sViewsWithIds.put(com.selravik.aostv.R.id.category_recycler_view, 5);
    sViewsWithIds.put(com.selravik.aostv.R.id.channel_recycler_view, 6);
  }

  // views
  private final LinearLayout mboundView0;

  public ActivityHomeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 7 is the slot count, the root plus the six ids mapped above; it must grow whenever an id is
    // added.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityHomeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the slot numbers in the static block, so a view put in the wrong slot fails
    // here with ClassCastException.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]
        , (SwipeRefreshLayout) bindings[2]
        , (ProgressBar) bindings[3]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        , (RecyclerView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then stores this binding on the root so it can be
    // found from the view later.
    this.mboundView0.setTag(null);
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
        // Only bit 0 is used because there are no variables; requestRebind schedules
        // executeBindings, which sets the flags back to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
