/*
 * Decodes Base64 text with the platform's default flags and reads the resulting bytes as UTF-8.
 */
package com.bririfen.pluginlib.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utility {
    public static String DecodeBase64(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
