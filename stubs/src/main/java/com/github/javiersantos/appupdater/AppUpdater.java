// Stand-in for AppUpdater (com.github.javiersantos.appupdater): a() fetches the update JSON from
// the address given to d(), off the main thread, shaped as
//     {"latestVersionCode": 20, "url": "https://.../app.apk", "releaseNotes": "..."}
// and when latestVersionCode is above the app's versionCode shows a dialog on the main thread:
// positive = a(label, listener), negative = b(label, listener), neutral = c(label), which opens
// "url" in a browser. a(true) (a forced update) makes the dialog impossible to cancel.
// A failed fetch or a bad JSON shows nothing.
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {
    private final Context context;
    private String positiveLabel, negativeLabel, neutralLabel, jsonUrl;
    private DialogInterface.OnClickListener positiveListener, negativeListener;
    private boolean forced;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater a(String label) {
        positiveLabel = label;
        return this;
    }

    public AppUpdater a(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public AppUpdater b(String label) {
        negativeLabel = label;
        return this;
    }

    public AppUpdater b(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public AppUpdater c(String label) {
        neutralLabel = label;
        return this;
    }

    // JSON is the only source there is.
    public AppUpdater setUpdateFrom(UpdateFrom from) {
        // The argument is ignored in this stub, so every update is looked up in the JSON at d();
        // the library's setUpdateFrom picks the source, such as Google Play, GitHub, XML or JSON.
        return this;
    }

    public AppUpdater d(String url) {
        jsonUrl = url;
        return this;
    }

    public AppUpdater a(boolean forced) {
        this.forced = forced;
        return this;
    }

    // start
    public void a() {
        new OkHttpClient().newCall(new Request.Builder().url(jsonUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject update = new JSONObject(response.body().string());
                    long current = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                    if (update.getLong("latestVersionCode") > current) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                show(update.optString("url"), update.optString("releaseNotes"));
                            }
                        });
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show(final String url, String releaseNotes) {
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage(releaseNotes)
                .setPositiveButton(positiveLabel, positiveListener)
                .setNegativeButton(negativeLabel, negativeListener)
                .setNeutralButton(neutralLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setCancelable(!forced)
                .show();
    }
}
