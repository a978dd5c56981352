/*
 * Holds the catalogue's two top-level lists, where each channel names its category by categoryId.
 */
package com.bririfen.tv.commonlib.model.Json;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.List;

/**
 * The catalogue from config.dataUrl, cached in Realm.
 */
public class HomeModel extends RealmObject {
    @SerializedName("categoryList")
    public List<CategoryList> categoryList;
    @SerializedName("channelList")
    public List<ChannelList> channelList;
}
