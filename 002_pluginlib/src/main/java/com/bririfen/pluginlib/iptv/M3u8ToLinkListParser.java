/*
 * Parses M3U playlist text into entries and into Link JSON. loadM3u8Data fetches through
 * SourceFetcher and hands the body to toLinks, which turns each entry into a Link with an empty
 * source_url. entries scans the lines, holding the name and logo from the latest #EXTINF until the
 * next address line uses them. nameStart finds where the display name begins.
 */
package com.bririfen.pluginlib.iptv;

import android.content.Context;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * M3U playlists: each "#EXTINF:...,name" line and the address line after it make one entry.
 */
public class M3u8ToLinkListParser {
    private static final Pattern LOGO = Pattern.compile("tvg-logo=\"([^\"]*)\"");

    /** Fetches the playlist at url and calls back with its entries as a JSON array of Link. */
    public static void loadM3u8Data(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                return toLinks(body);
            }
        }, callBack);
    }

    public static String toLinks(String body) {
        JsonArray links = new JsonArray();
        for (String[] entry : entries(body)) {
            // Each entry is {name, address, logo}, so the address goes first to link and the logo
            // is not used here.
            links.add(SourceFetcher.link(entry[1], entry[0], ""));
        }
        return links.toString();
    }

    /** The entries as {name, address, logo}; an address without #EXTINF gets an empty name. */
    public static List<String[]> entries(String body) {
        List<String[]> entries = new ArrayList<>();
        String name = "", logo = "";
        // Splitting on \r?\n handles both line-ending styles, and trim removes leading and
        // trailing spaces.
        for (String line : body.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // For #EXTINF:-1 tvg-logo="a,b",News HD the comma inside the quotes is skipped, so
                // the name is "News HD". With no comma outside quotes, the name is empty.
                name = line.substring(nameStart(line)).trim();
                Matcher m = LOGO.matcher(line);
                // A second #EXTINF before any address replaces both name and logo, so the earlier
                // tag is lost.
                logo = m.find() ? m.group(1) : "";
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                // Any non-blank line not starting with # counts as an address. Blank lines and
                // other # lines, such as #EXTM3U, leave the pending name and logo in place.
                entries.add(new String[]{name, line, logo});
                // Clearing after each address means a following address without its own #EXTINF
                // gets an empty name and logo.
                name = "";
                logo = "";
            }
        }
        return entries;
    }

    /** Index after the first comma outside quoted attribute values. */
    private static int nameStart(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return i + 1;
            }
        }
        // When there is no separating comma this returns line.length(), so substring yields an
        // empty name instead of throwing.
        return line.length();
    }
}
