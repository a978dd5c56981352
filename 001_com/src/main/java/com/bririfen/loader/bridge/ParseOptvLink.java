/*
 * Turns a link string into a Link through the builder and serialises it with Gson.
 */
package com.bririfen.loader.bridge;

import android.app.Activity;

import com.bririfen.pluginlib.builder.AostvLinkBuilder;
import com.google.gson.Gson;

public class ParseOptvLink {
    /**
     * Builds a "?..." link into a Link and returns it as JSON.
     */
    public static String getLink(Activity activity, String link) {
        return new Gson().toJson(AostvLinkBuilder.getBuilder().setLink(link).build());
    }
}
