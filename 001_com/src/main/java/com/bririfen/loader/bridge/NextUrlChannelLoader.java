/*
 * Builds the nexturl request from the service host and hands the fetch to SourceFetcher, which
 * answers through the callback.
 */
package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.other.SourceFetcher;
import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.securendk.Constant.PackageInfo;

import java.util.ArrayList;

/**
 * Loads one page (from 1) of the channel list a "type..." url names, from the service host.
 */
public class NextUrlChannelLoader {
    public static void getAllNextUrlChannel(Context context, String url, int page, ICallBack callBack) {
        // url is appended without encoding, so it must already be a valid query string; for
        // example url "type=a" and page 2 end in "nexturl?type=a&page=2".
        SourceFetcher.fetch(context, new Base().getServiceHostAddress() + "nexturl?" + url + "&page=" + page,
                new ArrayList<Header>(), new PackageInfo().t(), SourceFetcher.AS_IS, callBack);
    }
}
