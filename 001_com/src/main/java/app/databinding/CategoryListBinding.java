/*
 * Base binding for the category list layout; its constructor takes the RecyclerView but keeps no
 * field for it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CategoryListBinding extends ViewDataBinding {
  protected CategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoryRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
