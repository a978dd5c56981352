/*
 * Takes the p parameter from a Star7 link and fetches the service host's link list for that id,
 * passing the body through unchanged.
 */
package com.bririfen.pluginlib.other.star7apk;

import android.content.Context;
import android.net.Uri;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * A Star7 link "http://s7.app?p=ID": the service host's "star7/link?p=ID" serves its JSON array
 * of Link.
 */
public class S7Handler {
    public void loadLink(Context context, String link, ICallback callBack) {
        String id = Uri.parse(link).getQueryParameter("p");
        SourceFetcher.fetch(context, AostvConfig.SERVICE_HOST_ADDRESSS + "star7/link?p=" + Uri.encode(id), SourceFetcher.AS_IS, callBack);
    }
}
