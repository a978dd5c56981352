/*
 * Base binding for a playlist row; it accepts the container and the name TextView but stores
 * neither.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PlaylistItemBinding extends ViewDataBinding {
  protected PlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView playlistName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
