/*
 * Fetches url and passes the body unchanged to callBack, so the server must already return a JSON
 * array of Link. A failure gives no callback.
 */
package com.bririfen.pluginlib.loader.other.app.volasports;

import android.content.Context;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Links of a Vola (wow sports) channel: the address serves a JSON array of Link.
 */
public class VolaLinkChannel {
    public static void loadWoLinkList(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, SourceFetcher.AS_IS, callBack);
    }
}
