package com.selravik.aostv.Service;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.databinding.PopupExoPlayerBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selravik.aostv.BaseApplication.MyApplication;
import com.selravik.aostv.R;

/**
 * Shows the shared player in a draggable overlay window. It takes the player over from
 * MyApplication.currentPlayerView when the service is created.
 */
public class AosPlayerFloatingService extends Service {

    private PlayerView playerView;
    private View popupView;
    PopupExoPlayerBinding binding;
    private WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated with a null parent because the view is attached straight to the window manager,
        // not to a layout.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_exo_player, null);
        binding = PopupExoPlayerBinding.bind(popupView);
        playerView = popupView.findViewById(R.id.popup_player_view);
        // From O on, app overlays must use TYPE_APPLICATION_OVERLAY; older levels use
        // TYPE_SYSTEM_ERROR. FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
        }
        // Position is measured from the top-left corner, so the popup starts 100 pixels down at
        // the left edge.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 100;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Adding this window needs the overlay permission to be granted.
        windowManager.addView(popupView, layoutParams);

        // Mirrors the controller's visibility onto the surrounding container, so the extra buttons
        // show and hide together with the controls.
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                binding.controllerContainer.setVisibility(visibility);
            }
        });
        binding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If release throws, the error is only printed and stopSelf is not reached.
                try {
                    playerView.getPlayer().release();
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RelativeLayout layout=new RelativeLayout(AosPlayerFloatingService.this);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A service has no activity window, so this dialog also needs an overlay window
                // type, set below.
                final Dialog dialog=new Dialog(AosPlayerFloatingService.this,android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(layout);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setContentView(R.layout.full_screen_exoplayer);
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT)
                    dialog.getWindow().getDecorView().setSystemUiVisibility(8);
                else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                    dialog.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

                // The window type has to be set before show(). It uses the same platform split as
                // the popup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                else
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                dialog.show();
                final PlayerView view=dialog.findViewById(R.id.player_view_full_screen);
                ImageView exitFullscreenBtn = dialog.findViewById(R.id.exit_fullscreenbtn);
                exitFullscreenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Moves the same player instance into the full-screen view, so playback carries on
                // without rebuilding the player.
                PlayerView.switchTargetView(playerView.getPlayer(),playerView,view);
                view.setKeepScreenOn(true);
                // The popup window's orientation request forces landscape while full screen is
                // open.
                layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                windowManager.updateViewLayout(popupView,layoutParams);
                // On dismiss the player goes back to the popup and portrait is requested, whatever
                // the orientation was before.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PlayerView.switchTargetView(view.getPlayer(),view,playerView);
                        layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        windowManager.updateViewLayout(popupView,layoutParams);
                    }
                });
                view.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
                    @Override
                    public void onVisibilityChange(int visibility) {
                        dialog.findViewById(R.id.controller_containner).setVisibility(visibility);
                    }
                });
                RelativeLayout bannerLayout=dialog.findViewById(R.id.bannerLayout);
            }
        });
        // Takes the player from whichever view shows it now, then records the popup as current so
        // the next switch starts from here. MyApplication.currentPlayerView must be set before
        // this service starts.
        PlayerView.switchTargetView(MyApplication.currentPlayerView.getPlayer(),MyApplication.currentPlayerView,playerView);
        MyApplication.currentPlayerView = playerView;
        MyApplication.currentPlayerView.setKeepScreenOn(true);
        // Raw screen coordinates are used because the window moves under the finger. View-relative
        // values would shift with it.
        popupView.findViewById(R.id.popup_player_view).setOnTouchListener(new View.OnTouchListener() {
            private int startX, startY;
            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Records the window position and the touch point. Returning false keeps the
                    // view's own touch handling running.
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        // New position is the start plus the finger's offset. For example, start
                        // (0,100) with the finger moved +30 and -20 gives (30,80).
                        layoutParams.x = startX + (int) (event.getRawX() - downX);
                        layoutParams.y = startY + (int) (event.getRawY() - downY);
                        windowManager.updateViewLayout(popupView, layoutParams);
                        return false;

                    case MotionEvent.ACTION_UP:
                        int offsetX = (int) (event.getRawX() - downX);
                        int offsetY = (int) (event.getRawY() - downY);
                        return false;
                }
                return false;
            }

        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay so it does not outlive the service.
        if (popupView != null) {
            windowManager.removeView(popupView);
        }
    }
}
