/*
 * Rewrites a GitHub blob address into its raw form and fetches it. A JSON body is passed through,
 * and any other body is converted as M3U.
 */
package com.bririfen.pluginlib.other.github;

import android.content.Context;

import com.bririfen.pluginlib.iptv.M3u8ToLinkListParser;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;

/**
 * Links from a file on GitHub: the address is its blob page followed by the "github_blob" marker
 * (e.g. ".../blob/master/list.m3u#github_blob"). The raw file ("?raw=true") is either a JSON array
 * of Link or an M3U playlist.
 */
public class GithhubBolbChannelListLoader {
    public static void linkList(Context context, String url, ICallback callBack) {
        // Cuts off the trailing marker and then any run of #, ?, & or / left behind, so
        // ".../list.m3u#github_blob" becomes ".../list.m3u" and gets "?raw=true".
        String blob = url.substring(0, url.length() - "github_blob".length()).replaceAll("[#?&/]+$", "");
        SourceFetcher.fetch(context, blob + (blob.contains("?") ? "&" : "?") + "raw=true", new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                // A body whose first non-blank character is "[" is treated as JSON.
                return body.trim().startsWith("[") ? body : M3u8ToLinkListParser.toLinks(body);
            }
        }, callBack);
    }
}
