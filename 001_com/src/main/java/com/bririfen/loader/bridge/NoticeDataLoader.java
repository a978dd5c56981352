/*
 * Fetches the notice and slider data with no extra headers and the t value, and leaves parsing to
 * the callback.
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
 * Loads the notice board and slider ads (NoticeModel JSON) from the resolved config address.
 */
public class NoticeDataLoader {
    public static void loadData(Context context, ICallBack callBack) {
        // The address is read from AostvConfig on each call through a new Base.
        SourceFetcher.fetch(context, new Base().getResolvedConfigAddress(), new ArrayList<Header>(), new PackageInfo().t(), SourceFetcher.AS_IS, callBack);
    }
}
