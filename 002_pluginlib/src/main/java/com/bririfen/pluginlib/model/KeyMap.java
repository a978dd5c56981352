/*
 * Shared values: the GITLAB_TOKEN and LATEST_CONFIG key strings, version 19, the default
 * User-Agent AostvOkHttpClient adds when callers supply none, sha1 and md5 strings, and a
 * cookie-extraction script URL.
 */
package com.bririfen.pluginlib.model;

public class KeyMap {
    public static final String GITLAB_TOKEN="GITLAB_TOKEN";
    public static final String LATEST_CONFIG="LATEST_CONFIG";
    public static final int AppVersion=19;
    public static String AppUserAgent="Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.90 Safari/537.36";

    public static String sha1 = "bd:4a:c8:6f:fe:64:c8:84:96:ba:1f:07:11:0e:4e:d9:27:2a:60:6c";
    public static String  md5 = "bc:9d:f5:db:1e:9d:94:e3:c3:45:7f:fc:79:04:a2:6f";

    public static String CookieParserUrl="https://gitlab.com/exampleconfig/channel-data/raw/master/js/cookie_extract.min.js";


}
