/*
 * Parses a Link from JSON and lets the user pick a video app to open its address.
 */
package com.bririfen.loader.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bririfen.tv.commonlib.model.Link;
import com.google.gson.Gson;

public class OpenWithExternalPlayer {
    /**
     * Offers the link's address to the video players on the device.
     */
    public static void openLink(Context context, String linkJson) {
        // A null link field makes Uri.parse fail below.
        Link link = new Gson().fromJson(linkJson, Link.class);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(link.link), "video/*");
        context.startActivity(Intent.createChooser(intent, "Open with"));
    }
}
