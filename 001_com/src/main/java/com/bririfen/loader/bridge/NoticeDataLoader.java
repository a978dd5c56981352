package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;

/**
 * Loads the notice board and slider ads (NoticeModel JSON) from the resolved config address.
 */
public class NoticeDataLoader {
    public static void loadData(Context context, ICallBack callBack) {
        Fetch.get(context, new Base().getResolvedConfigAddress(), callBack);
    }
}
