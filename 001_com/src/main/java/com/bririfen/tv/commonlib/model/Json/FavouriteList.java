/*
 * Stores channel fields flat in Realm, the same fields as ChannelList without the nested list,
 * plus a flag that tells a favourite from a playlist entry.
 */
package com.bririfen.tv.commonlib.model.Json;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A favourite channel (read from a ChannelList's JSON) or a playlist row, stored in Realm.
 */
public class FavouriteList extends RealmObject {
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
    @SerializedName("source")
    public int source;
    @SerializedName("next_url")
    public String next_url;
    /**
     * A ChannelList's JSON has no such key, so a favourite read from one has it false.
     */
    @SerializedName("isPlaylist")
    public boolean isPlaylist;
}
