/*
 * Holds the player settings of one link as Gson reads them.
 */
package com.bririfen.tv.commonlib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Player configuration of a link: name picks the media type (aos0, aos1, aos2, aos5, rtmp,
 * ext-player), proxy is "host:port".
 */
public class ConfigurationLink {
    /**
     * Stays empty when the JSON has no name, so comparisons need no null check.
     */
    @SerializedName("name")
    public String name = "";
    @SerializedName("proxy")
    public String proxy;
    @SerializedName("data")
    public Data data;
}
