/*
 * Base binding for the playlist-add layout; it receives six views but forwards only the component,
 * root and field count to ViewDataBinding, and keeps none of the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlaylistAddBinding extends ViewDataBinding {
  protected PlaylistAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addBtn, RelativeLayout headerView, RelativeLayout inputContainner, ImageView listAdd,
      EditText newPlaylistNameEditText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
