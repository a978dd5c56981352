/*
 * Typed holder for the VOD screen's search box, progress bar and list around the inflated root;
 * the subclass passes in the views it mapped, and the field count goes up to the parent.
 */
package app.tv.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityVodBinding extends ViewDataBinding {
  public final EditText searchInput;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  protected ActivityVodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
