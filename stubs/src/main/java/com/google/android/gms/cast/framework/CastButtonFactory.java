// Stand-in for Google Cast's CastButtonFactory: there are no cast devices here, so setting up the
// media route button leaves it as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    /**
     * The Cast SDK gives the button its route selector here.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
