/*
 * Turns a query string into a Link. It builds a Gson JsonObject shaped like Link's JSON and then
 * deserializes it. build splits the pairs through parameters and sorts each key into the top
 * level, configuration_link, or its data object; header pairs go into a header array. For example,
 * "?link=a.m3u8&name=x&UserAgent=ua&header=Referer:%20r" gives link "a.m3u8",
 * configuration_link.name "x", data.UserAgent "ua" and one header {Referer, r}.
 */
package com.bririfen.pluginlib.builder;

import com.bririfen.tv.commonlib.model.Link;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a Link from a "?key=value&..." link whose keys are the Link's field names, for example
 * "?link=https%3A%2F%2Fhost%2Fa.m3u8&link_name=HD". The keys of configuration_link ("name",
 * "proxy") and of its data ("UserAgent", "tokenFromUrl", "isUsePlayerProxy", "proxyType") go
 * there, and each "header=Name:Value" adds one request header. Values are URL-decoded.
 */
public class AostvLinkBuilder {
    private static final List<String> CONFIGURATION = Arrays.asList("name", "proxy");
    private static final List<String> DATA = Arrays.asList("UserAgent", "tokenFromUrl", "isUsePlayerProxy", "proxyType");

    /**
     * Defaults to "" so that build on a builder with no link set yields an empty Link instead of
     * throwing.
     */
    private String link = "";

    public static AostvLinkBuilder getBuilder() {
        return new AostvLinkBuilder();
    }

    public AostvLinkBuilder setLink(String link) {
        this.link = link;
        return this;
    }

    public Link build() {
        JsonObject result = new JsonObject();
        // link_name and link_type start empty so they are never null; a pair with the same key
        // later overwrites them, because addProperty replaces an existing member.
        result.addProperty("link_name", "");
        result.addProperty("link_type", "");
        JsonObject configuration = new JsonObject();
        JsonObject data = new JsonObject();
        JsonArray headers = new JsonArray();
        for (String[] parameter : parameters(link)) {
            String key = parameter[0], value = parameter[1];
            if (key.equals("header")) {
                int colon = value.indexOf(':');
                JsonObject header = new JsonObject();
                header.addProperty("keyName", value.substring(0, colon).trim());
                header.addProperty("value", value.substring(colon + 1).trim());
                headers.add(header);
            } else {
                (CONFIGURATION.contains(key) ? configuration : DATA.contains(key) ? data : result).addProperty(key, value);
            }
        }
        // configuration_link is added only when something belongs in it, so a plain link
        // deserializes without it. When it is added, data always carries a header array, which may
        // be empty.
        if (configuration.size() > 0 || data.size() > 0 || headers.size() > 0) {
            data.add("header", headers);
            configuration.add("data", data);
            result.add("configuration_link", configuration);
        }
        // Gson maps members onto Link's fields, so keys that match no field are ignored.
        return new Gson().fromJson(result, Link.class);
    }

    /** The URL-decoded {key, value} pairs of "key=value&..." (a leading "?" is skipped). */
    public static List<String[]> parameters(String query) {
        List<String[]> parameters = new ArrayList<>();
        // Only one leading "?" is skipped. An empty query splits into a single empty pair, which
        // the check below drops, giving an empty list.
        for (String pair : query.substring(query.startsWith("?") ? 1 : 0).split("&")) {
            int equals = pair.indexOf('=');
            // equals > 0 drops pairs with no "=" or with an empty key, such as "flag" or "=v".
            // Splitting at the first "=" leaves later ones in the value, so "a=b=c" gives {a,
            // b=c}. URLDecoder turns "+" into a space, so a literal plus must be sent as %2B.
            if (equals > 0) {
                parameters.add(new String[]{URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8)});
            }
        }
        return parameters;
    }
}
