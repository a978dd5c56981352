// Stand-in for the YouTube player's initialization result, reported when initialising fails (the
// stand-in player always initialises, so it has no failure to name).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
