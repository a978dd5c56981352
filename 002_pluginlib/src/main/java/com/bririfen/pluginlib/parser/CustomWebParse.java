/*
 * Fetches the page at url through SourceFetcher, sending a User-Agent only when one is given. A
 * converter turns the fetched body into the JSON text that goes on to callBack.
 */
package com.bririfen.pluginlib.parser;

import android.content.Context;
import android.webkit.WebView;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.other.SourceFetcher;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the stream addresses (.m3u8, .m3u, .mpd, .mp4) in the page at url and calls back with
 * them as a JSON array of Link, each with the page as its source_url. The page is fetched, not
 * rendered, so the WebView stays unused.
 */
public class CustomWebParse {
    /**
     * The match is lazy and stops at the first listed extension that ends at a word boundary, then
     * takes an optional query. In a path a.mp4/b.m3u8 the match ends after a.mp4, and .mp4v never
     * matches.
     */
    private static final Pattern STREAM = Pattern.compile("https?://[^\\s\"'<>]+?\\.(?:m3u8|m3u|mpd|mp4)\\b(?:\\?[^\\s\"'<>]*)?");

    public static void parse(Context context, WebView webView, final String url, String resolvedLink, String userAgent, ICallback callBack) {
        List<Header> headers = new ArrayList<>();
        if (!userAgent.isEmpty()) {
            headers.add(new Header("User-Agent", userAgent));
        }
        SourceFetcher.fetch(context, url, headers, "", new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                // The set keeps insertion order, so an address repeated in the page yields one
                // Link, kept where it was first seen.
                Set<String> found = new LinkedHashSet<>();
                // Unescaping comes first, so a.m3u8?a=1&amp;b=2 is found as a.m3u8?a=1&b=2 and
                // escaped \/ slashes match as /.
                Matcher m = STREAM.matcher(body.replace("\\/", "/").replace("&amp;", "&"));
                while (m.find()) {
                    found.add(m.group());
                }
                JsonArray links = new JsonArray();
                for (String address : found) {
                    links.add(SourceFetcher.link(address, "", url));
                }
                // A page with no match gives [].
                return links.toString();
            }
        }, callBack);
    }
}
