package com.bririfen.pluginlib.parser;

import android.content.Context;
import android.util.Base64;

import com.bririfen.pluginlib.http.AostvOkHttpClient;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.model.Config;
import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.pluginlib.other.appCreator24.AppCreator24LinkHandler;
import com.bririfen.pluginlib.other.iptvbrowser.m3uBrowser;
import com.bririfen.pluginlib.other.livetvhd.LiveTvHdEventLoader;
import com.bririfen.pluginlib.other.sony.SonyLoader;
import com.bririfen.pluginlib.other.wordpress.WordpressApiHandler;
import com.bririfen.pluginlib.other.yacintv.YacineTvEventLoader;
import com.bririfen.pluginlib.securedb.OfflineInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChannelListLoaderServer {

    /**
     * Routes by URL pattern. The first two branches do not return, so they also fall through to
     * aostvChannelLoad. For "/aostv/45" the same callBack can therefore be called by two event
     * loaders and the generic loader.
     */
    public static void channelLoader(final Context context, final String url, final ICallback callBack, final String source) {
        if (url.endsWith("/aostv/45")) {
            LiveTvHdEventLoader.loadEvent(context, callBack);
            YacineTvEventLoader.loadEvent(context, callBack);
        } else if (url.endsWith("/Channel/india_tv")) {
            SonyLoader sony = new SonyLoader();
            sony.getSonyChannelList(context, callBack);
        } else if (url.contains("word_url_prs_cat.com=")) {
            // Takes the text after the first marker. The "." in the pattern is a regex wildcard.
            String encodedUrl = url.split("word_url_prs_cat.com=")[1];
            // Category URLs arrive Base64-encoded, while channel URLs below are passed on as they
            // are.
            String decodedUrl = new String(Base64.decode(encodedUrl, Base64.DEFAULT));
            WordpressApiHandler.handleCategory(context, decodedUrl, callBack);
            return;
        } else if (url.contains("word_url_prs_ch.com=")) {
            String channelUrl = url.split("word_url_prs_ch.com=")[1];
            WordpressApiHandler.handleChannel(context, channelUrl, callBack);
            return;
        } else if (url.contains("type=appC24")) {
            AppCreator24LinkHandler.handle(context, url, callBack);
            return;
        } else if (url.contains("type=m3u-playlist")) {
            m3uBrowser.handle(context, url, callBack);
            return;
        }

        aostvChannelLoad(context, url, callBack, source);
    }

    public static void aostvChannelLoad(final Context context, final String url, final ICallback callBack, final String source) {

        // source is passed where the client takes a referer.
        AostvOkHttpClient.GetRequest(context, url, new ArrayList<>(), source, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.receivedData(1, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // callBack runs on OkHttp's background thread here, not the UI thread. A failed
                // status reports false with, for example, "Error code is 404"; a network failure
                // reports false with its message.
                if (response.isSuccessful()) {
                    final String result = response.body().string();
                    callBack.receivedData(1, true, result);
                } else {
                    response.close();
                    callBack.receivedData(1, false, "Error code is " + response.code());
                }
            }
        });
    }


    public static void trendingChannelLoad(final Context context, final ICallback callBack) {

        // The config comes from the cached "LATEST_CONFIG" JSON. If none is stored, Gson returns
        // null and the next line throws to the caller.
        Config config = new Gson().fromJson(new OfflineInfo(context).getStringValue(KeyMap.LATEST_CONFIG), Config.class);
        String tcurl = config.tcurl;
        AostvOkHttpClient.GetRequest(context, tcurl, new ArrayList<>(), "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultRaw = response.body().string();
                    // Called on the OkHttp background thread; non-2xx responses are ignored.
                    callBack.receivedData(1, true, resultRaw);
                } else {
                    response.close();
                }
            }
        });
    }
}
