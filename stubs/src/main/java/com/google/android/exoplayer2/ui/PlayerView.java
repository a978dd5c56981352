// Stand-in for ExoPlayer 2's PlayerView: a black FrameLayout (inflatable from XML) that shows a
// Player. Nothing is rendered; its controller is a shown/hidden state, shown when a player is set
// (if the controller is in use), toggled by a click, hidden when the player is taken away, and
// reported to the controller visibility listener as VISIBLE / GONE.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;
    private boolean controllerVisible;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
        setClickable(true);
    }

    /** Moves the player from oldView to newView, so playback goes on in the new view. */
    public static void switchTargetView(Player player, PlayerView oldView, PlayerView newView) {
        if (oldView == newView) {
            return;
        }
        if (newView != null) {
            newView.setPlayer(player);
        }
        if (oldView != null) {
            oldView.setPlayer(null);
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
        setControllerVisible(player != null && useController);
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            setControllerVisible(false);
        }
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    @Override
    public boolean performClick() {
        if (useController && player != null) {
            setControllerVisible(!controllerVisible);
        }
        return super.performClick();
    }

    private void setControllerVisible(boolean visible) {
        if (controllerVisible != visible) {
            // Here the controller stays until toggled or removed; the library's controller also
            // hides itself after a timeout (5 s by default).
            controllerVisible = visible;
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
