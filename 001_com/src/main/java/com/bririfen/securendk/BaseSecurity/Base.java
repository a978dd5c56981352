/*
 * Collects the address getters, the app name lookup, an environment check and the start of
 * playback in one object. The playback path needs init and playChannel on the same instance,
 * because the ready flag lives on the instance and not on the class.
 */
package com.bririfen.securendk.BaseSecurity;

import android.app.Activity;
import android.content.Context;

import com.bririfen.pluginlib.config.AostvConfig;
import com.selravik.aostv.model.ViewersModel;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

/**
 * The app's addresses (read from AostvConfig on every call, so a run can point them elsewhere),
 * its name, and the start of channel playback.
 */
public class Base {
    /**
     * False until init runs, so a new Base does not load anything.
     */
    private boolean ready;

    public void init(Activity activity) {
        ready = ViewersModel.init(activity);
    }

    /**
     * Loads the channel's links once init has let the screen through.
     */
    public void playChannel(TvPreviewActivity activity) {
        // Does nothing when init was never called or when ViewersModel.init returned false.
        if (ready) {
            ViewersModel.load(activity);
        }
    }

    public String getAppName(Context context) {
        // Reads the label from the app's manifest through the package manager, so it follows the
        // installed label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * True while none of the classes PackageCheckers names is present.
     */
    public boolean getStatus(Context context) {
        return !ViewersModel.isExist("");
    }

    public String getHostAddress() {
        return AostvConfig.HOST_ADDRESSS;
    }

    public String getServiceHostAddress() {
        return AostvConfig.SERVICE_HOST_ADDRESSS;
    }

    public String getConfigAddress() {
        return AostvConfig.CONFIG_ADDRESSS;
    }

    public String getIpInfoAddress() {
        return AostvConfig.IP_INFO_ADDRESS;
    }

    public String getResolvedConfigAddress() {
        return AostvConfig.RESOLVED_CONFIG_ADDRESSS;
    }
}
