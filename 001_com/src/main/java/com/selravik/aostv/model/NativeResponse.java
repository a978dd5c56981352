package com.selravik.aostv.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

/**
 * Forwards every address and status query to a Base instance. Also holds two static navigation
 * helpers.
 */
public class NativeResponse {
    private Base nativeConfig = new Base();
    public String getAppName(Context context) {
        return nativeConfig.getAppName(context);
    }
    public String getHostAddress() {
        return nativeConfig.getHostAddress();
    }
    public String getServiceHostAddress() {
        return nativeConfig.getServiceHostAddress();
    }
    public boolean getStatus(Context context) {
        return nativeConfig.getStatus(context);
    }
    public String getConfigAddress() {
        return nativeConfig.getConfigAddress();
    }
    public String getIpInfoAddress() {
        return nativeConfig.getIpInfoAddress();
    }
    public String getResolvedConfigAddress() { return nativeConfig.getResolvedConfigAddress();}
    /**
     * Passes the key channel fields as separate extras and the whole object again as JSON under
     * "full".
     */
    public static void startTvPreviewActivity(Context context, ChannelList channel) {
        Intent intent = new Intent(context, TvPreviewActivity.class);
        intent.putExtra("channelid", channel.id);
        intent.putExtra("selectedChannelName", channel.name);
        intent.putExtra("categoryId", channel.categoryId);
        intent.putExtra("channelLink", channel.channelLink);
        intent.putExtra("token_from_url", channel.token_from_url);
        intent.putExtra("source", channel.source+"");
        intent.putExtra("full", new Gson().toJson(channel));
        context.startActivity(intent);
    }
    /**
     * context must be an Activity. Otherwise the cast throws after the new activity has already
     * been started.
     */
    public static void switchActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
        ((Activity) context).finish();
    }
}
