/*
 * Turns a fetched link list into JSON text.
 */
package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.pluginlib.utility.Base64Utility;

public class DataParser {
    /**
     * Link lists come as JSON or as Base64 of JSON: JSON is returned unchanged, Base64 decoded.
     */
    public static String decodeData(Context context, String data) {
        String text = data.trim();
        // Trimming comes first, so "  [..." counts as JSON and is returned trimmed; anything else
        // goes to the decoder.
        if (text.startsWith("[") || text.startsWith("{")) {
            return text;
        }
        return Base64Utility.DecodeBase64(text);
    }
}
