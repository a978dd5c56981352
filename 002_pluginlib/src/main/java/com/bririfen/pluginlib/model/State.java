/*
 * Plain state holder; Gson maps the JSON keys private and public, which are Java keywords, to
 * pri_p and pub_p.
 */
package com.bririfen.pluginlib.model;

import com.google.gson.annotations.SerializedName;

public class State {
    public boolean isConnected;
    public String id;
    @SerializedName("private")
    public int pri_p;
    @SerializedName("public")
    public int pub_p;

    public String ip;
    public  String socketId;
    public String writePath;
}
