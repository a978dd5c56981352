/*
 * Process-wide static state shared by the player screens, the popup player service and the channel
 * list. The fields are plain statics with no locking, so readers see whatever was last assigned.
 * showPopupPlayer reads popupActivity and popupPlayerView, so both must be set before it is
 * called; a null popupActivity makes it throw.
 */
package com.selravik.aostv.BaseApplication;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selravik.aostv.Service.AosPlayerFloatingService;

import java.util.ArrayList;

/**
 * The application, holding the state the screens share.
 */
public class MyApplication extends Application {
    /** The player playing now and its url (PlayerFragment keeps them). */
    public static SimpleExoPlayer currentPlayer;
    /**
     * Starts as "" rather than null, so it can be compared or logged before anything plays.
     */
    public static String currentUrl = "";
    /** The view showing the player now; AosPlayerFloatingService takes the player from it. */
    public static PlayerView currentPlayerView;
    /** The view whose player went to the popup, and the activity it came from. */
    public static PlayerView popupPlayerView;
    /**
     * Used only as the Context for starting and stopping the popup service.
     */
    public static Activity popupActivity;
    /** Sub-channels ChannelAdapter hands to ServerChannelPreviewActivity. */
    public static ArrayList<ChannelList> nextChannels = new ArrayList<>();

    /** (Re)starts the popup player service, which takes the player from popupPlayerView. */
    public static void showPopupPlayer() {
        // currentPlayerView is pointed at the popup's view first, so the service finds the player
        // to take over once it starts.
        currentPlayerView = popupPlayerView;
        Intent intent = new Intent(popupActivity, AosPlayerFloatingService.class);
        // Stopping before starting tears down a service that is already running and starts it
        // again, instead of only sending it another start command.
        popupActivity.stopService(intent);
        popupActivity.startService(intent);
    }
}
