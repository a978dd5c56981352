package com.bririfen.loader.bridge;

import android.content.Context;
import android.net.Uri;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;

/**
 * Loads one page (from 1) of the channels matching query within the list fromPage names.
 */
public class SearchVodParserBridge {
    public static void searchVod(Context context, String query, int page, String fromPage, ICallBack callBack) {
        Fetch.get(context, new Base().getServiceHostAddress() + "search?query=" + Uri.encode(query)
                + "&page=" + page + "&fromPage=" + Uri.encode(fromPage), callBack);
    }
}
