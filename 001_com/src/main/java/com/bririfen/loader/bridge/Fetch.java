package com.bririfen.loader.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.pluginlib.http.AostvOkHttpClient;
import com.bririfen.securendk.Constant.PackageInfo;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * GETs a url and hands its text to callBack as receivedData(1, true, text) on the main thread.
 * Failures and non-2xx answers give no callback.
 */
class Fetch {
    static void get(Context context, String url, final ICallBack callBack) {
        AostvOkHttpClient.GetRequest(context, url, new ArrayList<>(), new PackageInfo().t(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String text = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.receivedData(1, true, text);
                        }
                    });
                }
            }
        });
    }
}
