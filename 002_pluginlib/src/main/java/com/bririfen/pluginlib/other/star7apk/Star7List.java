/*
 * Fetches url and passes the body unchanged to callBack as a JSON array of Link; a failure gives
 * no callback.
 */
package com.bririfen.pluginlib.other.star7apk;

import android.content.Context;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Links of a Star7 channel ("?incat=" address): it serves a JSON array of Link.
 */
public class Star7List {
    public static void linkList(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, SourceFetcher.AS_IS, callBack);
    }
}
