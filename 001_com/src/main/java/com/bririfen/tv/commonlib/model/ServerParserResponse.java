/*
 * Holds the stream parser's reply as Gson reads it.
 */
package com.bririfen.tv.commonlib.model;

import com.bririfen.pluginlib.model.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The stream parser's answer: the stream url and what to play it with.
 */
public class ServerParserResponse {
    @SerializedName("url")
    public String url;
    @SerializedName("originateLink")
    public String originateLink;
    @SerializedName("userAgent")
    public String userAgent;
    /**
     * Left null when the reply has no headers key.
     */
    @SerializedName("headers")
    public List<Header> headers;
}
