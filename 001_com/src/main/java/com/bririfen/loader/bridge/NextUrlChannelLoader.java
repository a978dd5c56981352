package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;

/**
 * Loads one page (from 1) of the channel list a "type..." url names, from the service host.
 */
public class NextUrlChannelLoader {
    public static void getAllNextUrlChannel(Context context, String url, int page, ICallBack callBack) {
        Fetch.get(context, new Base().getServiceHostAddress() + "nexturl?" + url + "&page=" + page, callBack);
    }
}
