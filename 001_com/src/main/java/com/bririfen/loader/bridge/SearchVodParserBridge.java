/*
 * Builds the search request from the service host and hands the fetch to SourceFetcher, which
 * answers through the callback.
 */
package com.bririfen.loader.bridge;

import android.content.Context;
import android.net.Uri;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.other.SourceFetcher;
import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.securendk.Constant.PackageInfo;

import java.util.ArrayList;

/**
 * Loads one page (from 1) of the channels matching query within the list fromPage names.
 */
public class SearchVodParserBridge {
    public static void searchVod(Context context, String query, int page, String fromPage, ICallBack callBack) {
        // query and fromPage are percent-encoded, so spaces or an & cannot split the query; query
        // "a b", page 1 and fromPage "x" give "search?query=a%20b&page=1&fromPage=x".
        SourceFetcher.fetch(context, new Base().getServiceHostAddress() + "search?query=" + Uri.encode(query)
                + "&page=" + page + "&fromPage=" + Uri.encode(fromPage), new ArrayList<Header>(), new PackageInfo().t(),
                SourceFetcher.AS_IS, callBack);
    }
}
