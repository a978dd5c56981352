/*
 * Fetches url and passes the body unchanged to callBack as a JSON array of Link; a failure gives
 * no callback.
 */
package com.bririfen.pluginlib.other.yacintv;

import android.content.Context;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Links of a Yacine TV category: the address serves a JSON array of Link.
 */
public class YacintvCategoryLinkList {
    public static void linkList(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, SourceFetcher.AS_IS, callBack);
    }
}
