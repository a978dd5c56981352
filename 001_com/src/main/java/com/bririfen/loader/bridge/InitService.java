/*
 * Fetches the config through CfLoader and passes the payload to ConfigLoader2, so the stored
 * config and gt token are replaced with whatever arrived.
 */
package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.ICallBack;

import app.common.storage.ConfigLoader2;

public class InitService {
    /**
     * Refreshes the stored config (the one the loaders read) when a service wakes the app,
     * for example on a push message ("boot").
     */
    public static void initService(final Context context, String reason) {
        new CfLoader().loadConfig(context, new ICallBack() {
            @Override
            public <T> void receivedData(int id, boolean ok, T data) {
                // id and ok are not read here; the payload is stored as its text form.
                new ConfigLoader2(context).saveConfig(String.valueOf(data));
            }
        }, reason, context.getFilesDir().getAbsolutePath());
    }
}
