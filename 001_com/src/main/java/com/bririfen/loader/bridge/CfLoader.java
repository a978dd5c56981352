/*
 * Hands SourceFetcher the config address, no extra headers, the t value and the AS_IS mode; the
 * result reaches the caller only through the callback.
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
 * Loads the app's config JSON from the config address.
 */
public class CfLoader {
    public void loadConfig(Context context, ICallBack callBack, String versionName, String filesDir) {
        // A new Base and PackageInfo on each call read the current address and version.
        SourceFetcher.fetch(context, new Base().getConfigAddress(), new ArrayList<Header>(), new PackageInfo().t(), SourceFetcher.AS_IS, callBack);
    }
}
