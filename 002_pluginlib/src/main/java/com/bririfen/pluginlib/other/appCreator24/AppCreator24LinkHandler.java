/*
 * Fetches url and passes the body unchanged to callBack as a JSON array of ChannelList; a failure
 * gives no callback.
 */
package com.bririfen.pluginlib.other.appCreator24;

import android.content.Context;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Channels of an AppCreator24 source ("type=appC24" address): it serves a JSON array of ChannelList.
 */
public class AppCreator24LinkHandler {
    public static void handle(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, SourceFetcher.AS_IS, callBack);
    }
}
