/*
 * Gson-mapped form of the remote configuration JSON, with each field bound to its JSON key by
 * @SerializedName; isIgnore checks a URL against the ignoreUrl substrings.
 */
package com.bririfen.pluginlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Config {
    @SerializedName("appUrl")
    public String appUrl;

    @SerializedName("dataUrl")
    public String dataUrl;

    @SerializedName("av")
    public int av;
    @SerializedName("jsv")
    public int jsv;

    @SerializedName("avc")
    public String avc;

    @SerializedName("jsu")
    public String jsu;

    @SerializedName("defaultplay")
    public String defaultplay;

    @SerializedName("lv")
    public String lv;

    @SerializedName("lvu")
    public String lvu;

    @SerializedName("lueurl")
    public String lueurl;

    @SerializedName("tcurl")
    public String tcurl;

    @SerializedName("gt")
    public String gt;


    @SerializedName("ignoreUrl")
    public List<String> ignoreUrl;

    @SerializedName("ad")
    public List<String> ad;

    /**
     * Returns true as soon as any entry occurs anywhere in url; for example, entry "ads" matches
     * "/x/ads/1". If the JSON lacked ignoreUrl, Gson leaves the field null and the loop throws
     * NullPointerException.
     */
    public boolean isIgnore(String url){

        for (String u:ignoreUrl){
            if(url.contains(u))return true;
        }

        return false;
    }

    @SerializedName("nl")
    public ArrayList<NativeLib> nl;

    @SerializedName("adsp")
    public List<Integer> adsp;

    @SerializedName("ba")
    public List<String> ba;
}
