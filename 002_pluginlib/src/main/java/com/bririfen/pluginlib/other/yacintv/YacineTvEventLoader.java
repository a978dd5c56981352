/*
 * Fetches the service host's yacinetv/events and hands the body unchanged to callBack as a JSON
 * array of ChannelList.
 */
package com.bririfen.pluginlib.other.yacintv;

import android.content.Context;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Yacine TV events as channels: the service host's "yacinetv/events" serves a JSON array of ChannelList.
 */
public class YacineTvEventLoader {
    public static void loadEvent(Context context, ICallback callBack) {
        SourceFetcher.fetch(context, AostvConfig.SERVICE_HOST_ADDRESSS + "yacinetv/events", SourceFetcher.AS_IS, callBack);
    }
}
