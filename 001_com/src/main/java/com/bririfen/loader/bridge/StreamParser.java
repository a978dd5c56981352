/*
 * Resolves a stream by posting a link's details to its token URL and parsing the reply. Before the
 * request it hooks into the screen's SubPub, so any message sent there afterwards stops the answer
 * from being delivered.
 */
package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.loader.infrastructure.SubPub;
import com.bririfen.pluginlib.http.AostvOkHttpClient;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.tv.commonlib.model.ServerParserResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Asks a link's token URL (the stream parser) for the stream to play.
 */
public class StreamParser {
    /**
     * Shared by the SubPub hook and the HTTP callback; once set it is never cleared, so each
     * StreamParser serves one request.
     */
    private boolean destroyed = false;

    /**
     * POSTs url, originateLink and userAgent (those not null) to tokenUrl and hands the answer to
     * callBack as a ServerParserResponse. Registers with subPub so that once the screen sends its
     * "destroy" no answer is delivered. Failures give no callback.
     */
    public void getStream(Context context, boolean visibleToUser, String userAgent, final ICallBack callBack,
                          SubPub subPub, String url, String tokenUrl, String originateLink, String t) {
        // The earlier callback is kept and chained, so several loaders can register on one SubPub
        // without dropping each other.
        final ICallBack previous = subPub.callback;
        subPub.callback = new ICallBack() {
            @Override
            public <T> void receivedData(int id, boolean ok, T data) {
                // Any message, not only "destroy", marks this parser destroyed before it is passed
                // on.
                destroyed = true;
                if (previous != null) {
                    previous.receivedData(id, ok, data);
                }
            }
        };
        ArrayList<Header> postData = new ArrayList<>();
        // The headers only skip nulls; for example, with originateLink null the body carries only
        // url and userAgent.
        for (Header h : new Header[]{new Header("url", url), new Header("originateLink", originateLink), new Header("userAgent", userAgent)}) {
            if (h.value != null) postData.add(h);
        }
        AostvOkHttpClient.PostRequest(context, tokenUrl, new ArrayList<>(), postData, t, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged and the caller gets no callback, so it must not wait on
                // one.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply outside 2xx, or one arriving after a SubPub message, is dropped without
                // a callback.
                if (response.isSuccessful() && !destroyed) {
                    // The body is read and parsed in the thread that calls onResponse, and
                    // malformed JSON throws from here.
                    callBack.receivedData(1, true, new Gson().fromJson(response.body().string(), ServerParserResponse.class));
                }
            }
        });
    }
}
