package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;

/**
 * Loads the app's config JSON from the config address.
 */
public class CfLoader {
    public void loadConfig(Context context, ICallBack callBack, String versionName, String filesDir) {
        Fetch.get(context, new Base().getConfigAddress(), callBack);
    }
}
