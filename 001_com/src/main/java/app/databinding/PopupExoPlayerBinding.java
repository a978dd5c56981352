/*
 * Base binding for the popup player layout, exposing the close button, controller container and
 * fullscreen button as public final fields. The other views passed to the constructor, such as the
 * PlayerView and the quality control, are not kept. The static bind methods attach a binding to a
 * view that was already inflated from popup_exo_player.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PopupExoPlayerBinding extends ViewDataBinding {
  public final ImageView closeBtn;

  public final RelativeLayout controllerContainer;

  public final ImageView fullscreenBtn;

  protected PopupExoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bannerLayout, ImageView closeBtn, LinearLayout controller,
      RelativeLayout controllerContainer, ImageView fullscreenBtn, PlayerView popupPlayerView,
      ImageView qualityControl, RelativeLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.controllerContainer = controllerContainer;
    this.fullscreenBtn = fullscreenBtn;
  }

  public static PopupExoPlayerBinding bind(View view) {
    // Uses the default binding component set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupExoPlayerBinding bind(View view, Object component) {
    // Binds the view as the popup_exo_player layout and casts the result to this type.
    return (PopupExoPlayerBinding)bind(component, view, com.selravik.aostv.R.layout.popup_exo_player);
  }
}
