/*
 * Holds one link's request settings as Gson reads them.
 */
package com.bririfen.tv.commonlib.model;

import com.bririfen.pluginlib.model.Header;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request settings of a link: stream parser URL, user agent, headers and player proxy.
 */
public class Data {
    @SerializedName("tokenFromUrl")
    public String tokenFromUrl;
    @SerializedName("UserAgent")
    public String UserAgent;
    /**
     * Starts empty, so a missing key leaves an empty list; an explicit null in the JSON still
     * gives null.
     */
    @SerializedName("header")
    public List<Header> header = new ArrayList<>();
    @SerializedName("isUsePlayerProxy")
    public boolean isUsePlayerProxy;
    /** 0 DIRECT, 2 SOCKS, any other HTTP. */
    @SerializedName("proxyType")
    public int proxyType;
}
