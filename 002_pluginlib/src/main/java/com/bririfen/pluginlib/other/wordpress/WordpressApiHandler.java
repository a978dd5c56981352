/*
 * Turns WordPress REST JSON into channel-list JSON in two steps. handleCategory maps each category
 * to an entry whose next_url leads to that category's posts, and handleChannel maps each post to a
 * channel carrying its page address and image. Both parse the body with Gson's JsonParser. A body
 * that is not a JSON array, or an item missing a member that is read, throws in the converter, so
 * no callback is made.
 */
package com.bririfen.pluginlib.other.wordpress;

import android.content.Context;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.other.SourceFetcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WordPress site's REST API as channel lists. Its categories
 * ("SITE/wp-json/wp/v2/categories", [{id, name}]) become entries that open the category's posts
 * through the "word_url_prs_ch.com=" route, and its posts ("SITE/wp-json/wp/v2/posts?categories=ID",
 * [{id, link, title:{rendered}, content:{rendered}}]) become channels whose links are the stream
 * addresses found in the post's page ("?webparse").
 */
public class WordpressApiHandler {
    /**
     * Takes the first img tag's double-quoted src; single-quoted or unquoted src values do not
     * match.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]+src=\"([^\"]+)\"");

    public static void handleCategory(Context context, final String url, ICallback callBack) {
        final int api = url.indexOf("/wp-json/");
        final String site = api < 0 ? url : url.substring(0, api);
        SourceFetcher.fetch(context, url, new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                JsonArray channels = new JsonArray();
                for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject category = element.getAsJsonObject();
                    JsonObject channel = new JsonObject();
                    // id and name are copied as JSON elements and keep their types. A category
                    // without an id adds JsonNull here and then throws at getAsString below.
                    channel.add("id", category.get("id"));
                    channel.add("name", category.get("name"));
                    channel.addProperty("next_url", "word_url_prs_ch.com=" + site
                            + "/wp-json/wp/v2/posts?categories=" + category.get("id").getAsString());
                    channels.add(channel);
                }
                return channels.toString();
            }
        }, callBack);
    }

    public static void handleChannel(Context context, String url, ICallback callBack) {
        SourceFetcher.fetch(context, url, new SourceFetcher.Converter() {
            @Override
            public String convert(String body) {
                JsonArray channels = new JsonArray();
                for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject post = element.getAsJsonObject();
                    // The image is searched for in the post's rendered HTML content; a post with
                    // no matching img gets "".
                    Matcher image = IMAGE.matcher(post.getAsJsonObject("content").get("rendered").getAsString());
                    JsonObject channel = new JsonObject();
                    channel.add("id", post.get("id"));
                    // title.rendered is rendered HTML text, so entities such as &amp; reach the
                    // name as written.
                    channel.add("name", post.getAsJsonObject("title").get("rendered"));
                    channel.addProperty("imgUrl", image.find() ? image.group(1) : "");
                    channel.add("token_from_url", post.get("link"));
                    // "?webparse" marks the channel's links as stream addresses to be found in the
                    // page at token_from_url.
                    channel.addProperty("channel_resolved_link", "?webparse");
                    channels.add(channel);
                }
                return channels.toString();
            }
        }, callBack);
    }
}
