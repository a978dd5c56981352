/*
 * Splits the channelLink extra into type and url, then fetches url with the caller's referer and
 * no extra headers. The converter decides what text reaches callBack.
 */
package com.bririfen.pluginlib.parser;

import android.content.Context;
import android.content.Intent;

import com.bririfen.pluginlib.builder.AostvLinkBuilder;
import com.bririfen.pluginlib.iptv.M3u8ToLinkListParser;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.other.SourceFetcher;

import java.util.ArrayList;

/**
 * Links of a channel whose "channelLink" extra is "type=KIND&url=ADDRESS" (ADDRESS URL-encoded).
 * KIND "m3u" reads the address as an M3U playlist; any other kind serves a JSON array of Link.
 */
public class NextUrlLinkParser {
    public static void getLinkList(Context context, Intent intent, String referer, ICallback callBack) {
        String type = "", url = "";
        // A repeated key keeps its last value, and an absent key leaves its variable unchanged.
        for (String[] parameter : AostvLinkBuilder.parameters(intent.getStringExtra("channelLink"))) {
            if (parameter[0].equals("type")) {
                type = parameter[1];
            } else if (parameter[0].equals("url")) {
                url = parameter[1];
            }
        }
        // The match is exact and case-sensitive, held in a final local so the anonymous converter
        // can read it.
        final boolean m3u = type.equals("m3u");
        SourceFetcher.fetch(context, url, new ArrayList<Header>(), referer, new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                // Other kinds pass the body through untouched, so it must already be Link JSON.
                return m3u ? M3u8ToLinkListParser.toLinks(body) : body;
            }
        }, callBack);
    }
}
