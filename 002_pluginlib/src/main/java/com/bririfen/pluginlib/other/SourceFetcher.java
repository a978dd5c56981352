/*
 * Shared fetch path for the source loaders. fetch sends a GET through AostvOkHttpClient,
 * onResponse runs the body through the caller's Converter, and deliver passes the resulting string
 * to the ICallback as code 1 with success true. Errors only print a stack trace, so a caller
 * waiting for a callback never hears of a failure. link builds the Link JSON that the converters
 * emit.
 */
package com.bririfen.pluginlib.other;

import android.app.Activity;
import android.content.Context;

import com.bririfen.pluginlib.http.AostvOkHttpClient;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.model.Header;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * What the source loaders share: fetch an address and hand the callback the body, turned into
 * the JSON array its caller parses.
 */
public class SourceFetcher {

    /**
     * Turns a raw body into the JSON text the callback receives. If it throws, the result is
     * dropped without a callback.
     */
    public interface Converter {
        String convert(String body) throws Exception;
    }

    /** For sources that already serve the JSON array the caller parses. */
    public static final Converter AS_IS = new Converter() {
        @Override
        public String convert(String body) {
            return body;
        }
    };

    public static void fetch(Context context, String url, Converter converter, ICallback callBack) {
        // The short form sends no headers and an empty t.
        fetch(context, url, new ArrayList<Header>(), "", converter, callBack);
    }

    /**
     * GETs url; a 2xx body, converted, reaches callBack as receivedData(1, true, data). Network
     * failures, other statuses and bodies that fail to convert give no callback.
     */
    public static void fetch(final Context context, String url, List<Header> headers, String t,
                             final Converter converter, final ICallback callBack) {
        AostvOkHttpClient.GetRequest(context, url, headers, t, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers statuses 200 to 299; a 404, for example, ends here with
                    // no callback.
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and can be called only once
                        // per response.
                        deliver(context, converter.convert(response.body().string()), callBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Calls back on the UI thread when context is an Activity, else at once. */
    public static void deliver(Context context, final String data, final ICallback callBack) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                callBack.receivedData(1, true, data);
            }
        };
        // For an Activity, runOnUiThread runs at once if already on the UI thread and posts
        // otherwise. Any other context, such as the application, runs the callback on the calling
        // thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(run);
        } else {
            run.run();
        }
    }

    /** One Link as JSON; name and type are never null, as the link list and players read them. */
    public static JsonObject link(String address, String name, String sourceUrl) {
        // Every member is a non-null string; callers pass "" as sourceUrl when there is no source.
        JsonObject link = new JsonObject();
        link.addProperty("link", address);
        link.addProperty("link_name", name);
        link.addProperty("link_type", "");
        link.addProperty("source_url", sourceUrl);
        return link;
    }
}
