/*
 * Fetches the service host's livetvhd/events and hands the body unchanged to callBack.
 * SERVICE_HOST_ADDRESSS has the path appended directly, so it must end with "/".
 */
package com.bririfen.pluginlib.other.livetvhd;

import android.content.Context;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Live TV HD events as channels: the service host's "livetvhd/events" serves a JSON array of ChannelList.
 */
public class LiveTvHdEventLoader {
    public static void loadEvent(Context context, ICallback callBack) {
        SourceFetcher.fetch(context, AostvConfig.SERVICE_HOST_ADDRESSS + "livetvhd/events", SourceFetcher.AS_IS, callBack);
    }
}
