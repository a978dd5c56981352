/*
 * Reads and writes one boolean flag in the shared preferences file, and asks the connectivity
 * service whether the active network is connected. The two checks are independent, and the flag
 * reads as off until it is first set.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bririfen.pluginlib.securedb.OfflineInfo;

/**
 * The "check network before playing" setting (set in SettingsActivity) and the connection state.
 */
public class NetworkUtils {
    /**
     * Key of the flag in the shared file, which other classes also write to, so it must stay
     * distinct.
     */
    private static final String CHECK_CONNECTION = "check_connection";

    public static boolean shouldCheckConnection(Context context) {
        return context.getSharedPreferences(OfflineInfo.PREFS, Context.MODE_PRIVATE).getBoolean(CHECK_CONNECTION, false);
    }

    public static void setCheckConnection(Context context, boolean check) {
        context.getSharedPreferences(OfflineInfo.PREFS, Context.MODE_PRIVATE).edit().putBoolean(CHECK_CONNECTION, check).apply();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the service gives null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
