/*
 * Holds one catalogue channel as Gson reads it, with categoryId pointing at a CategoryList.
 */
package com.bririfen.tv.commonlib.model.Json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One channel of the catalogue. next holds sub-channels, next_url a server list of them.
 */
public class ChannelList {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("channelLink")
    public String channelLink;
    @SerializedName("token_from_url")
    public String token_from_url;
    @SerializedName("channel_resolved_link")
    public String channel_resolved_link;
    /**
     * An absent source reads as 0.
     */
    @SerializedName("source")
    public int source;
    @SerializedName("next_url")
    public String next_url;
    /**
     * Nested lists of the same type, so a channel tree can be any depth; Gson leaves this null
     * when the key is absent.
     */
    @SerializedName("next")
    public List<ChannelList> next;
}
