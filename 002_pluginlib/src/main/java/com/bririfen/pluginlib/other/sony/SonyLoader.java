/*
 * Makes two kinds of fetch from the service host, both passing the body through unchanged. The
 * methods are instance methods but keep no state.
 */
package com.bririfen.pluginlib.other.sony;

import android.content.Context;
import android.net.Uri;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * The Sony channels from the service host: "sony/channels" serves a JSON array of ChannelList and
 * "sony/links?name=NAME" the JSON array of Link of one channel.
 */
public class SonyLoader {
    public void getSonyChannelList(Context context, ICallback callBack) {
        SourceFetcher.fetch(context, AostvConfig.SERVICE_HOST_ADDRESSS + "sony/channels", SourceFetcher.AS_IS, callBack);
    }

    public void getSonyChannelLinkList(String name, Context context, ICallback callBack) {
        // Uri.encode escapes spaces and & in the name, so "Sony Six" is sent as "Sony%20Six".
        SourceFetcher.fetch(context, AostvConfig.SERVICE_HOST_ADDRESSS + "sony/links?name=" + Uri.encode(name), SourceFetcher.AS_IS, callBack);
    }
}
