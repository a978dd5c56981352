/*
 * Reads each token from a new OfflineInfo on every call, with nothing cached here, so a token
 * stored later is returned on the next call.
 */
package com.bririfen.pluginlib.model;

import android.content.Context;

import com.bririfen.pluginlib.securedb.OfflineInfo;

/**
 * Tokens the requests carry, as the app holds them in OfflineInfo ("" when none is stored).
 */
public class Security {
    /** Key of the token sent as the "auth" header on /aostv/ requests. */
    public static final String AUTH_TOKEN = "AUTH_TOKEN";

    public String getToken(Context context) {
        return new OfflineInfo(context).getStringValue(AUTH_TOKEN);
    }

    /** Sent as the "private-token" header on gitlab addresses. */
    public String getGitlabToken(Context context) {
        return new OfflineInfo(context).getStringValue(KeyMap.GITLAB_TOKEN);
    }
}
