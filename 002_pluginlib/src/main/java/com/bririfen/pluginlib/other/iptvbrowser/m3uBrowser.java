/*
 * Fetches an M3U playlist and emits one channel per entry. Each channel carries the entry's name
 * and logo, plus a token_from_url built below.
 */
package com.bririfen.pluginlib.other.iptvbrowser;

import android.content.Context;
import android.net.Uri;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.pluginlib.iptv.M3u8ToLinkListParser;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * An M3U playlist as a channel list. Each channel opens through the "/aostv/51ld?link=?..." route,
 * which builds its one link from the entry's address and name without another fetch.
 */
public class m3uBrowser {
    public static void handle(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                JsonArray channels = new JsonArray();
                for (String[] entry : M3u8ToLinkListParser.entries(body)) {
                    JsonObject channel = new JsonObject();
                    channel.addProperty("name", entry[0]);
                    channel.addProperty("imgUrl", entry[2]);
                    // The text after "51ld?link=" is in the "?link=...&link_name=..." form that
                    // AostvLinkBuilder parses. Uri.encode escapes & and = in the address and name,
                    // so they stay inside their own values.
                    channel.addProperty("token_from_url", AostvConfig.SERVICE_HOST_ADDRESSS + "aostv/51ld?link=?link="
                            + Uri.encode(entry[1]) + "&link_name=" + Uri.encode(entry[0]));
                    channels.add(channel);
                }
                return channels.toString();
            }
        }, callBack);
    }
}
