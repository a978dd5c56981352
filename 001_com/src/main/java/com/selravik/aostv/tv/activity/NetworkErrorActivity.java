/*
 * Shows the device's ANDROID_ID in a text field on a network error screen. As soon as the screen
 * is created, it logs a NetworkError analytics event with ip-info fields such as country, region
 * and ISP. onCreate assigns analytics before calling reportNetworkError, whose asynchronous
 * callback uses it.
 */
package com.selravik.aostv.tv.activity;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bririfen.pluginlib.http.AostvOkHttpClient;

import com.bririfen.securendk.BaseSecurity.Base;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravik.aostv.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkErrorActivity extends AppCompatActivity {
    EditText deviceIdField;
    Base baseConfig = new Base();
    private FirebaseAnalytics analytics;

    public void reportNetworkError() {
        // A failed ip-info request is ignored. If a JSON key is missing, getString throws, the
        // catch below handles it, and no event is logged.
        AostvOkHttpClient.GetRequest(NetworkErrorActivity.this, baseConfig.getIpInfoAddress(), new ArrayList<>(), "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String deviceId = Settings.Secure.getString(NetworkErrorActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // The event carries the same fields as HomeActivity's OpenAPP and
                    // FirstTimeInstall events, including fixed version and package strings.
                    Bundle param = new Bundle();
                    param.putString("country", jsonObject.getString("country"));
                    param.putString("regionName", jsonObject.getString("regionName"));
                    param.putString("isp", jsonObject.getString("isp"));
                    param.putString("query", jsonObject.getString("query"));
                    param.putString("UserDeviceID", deviceId);
                    param.putString("AppVersion", "23.0.0");
                    param.putString("PackageName", "com.selravik.aostv");
                    param.putString("SDK", Build.VERSION.SDK);
                    param.putString("DEVICE", Build.DEVICE);
                    param.putString("MODEL", Build.MODEL);

                    analytics.logEvent("NetworkError", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        deviceIdField = findViewById(R.id.device_id);
        String deviceId = Settings.Secure.getString(NetworkErrorActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceIdField.setText(deviceId);
        // Assigned before reportNetworkError is called, so the callback finds it set.
        analytics = FirebaseAnalytics.getInstance(this);
        reportNetworkError();
    }
}
