/*
 * Holds one playable link as Gson reads it, and maps its DRM scheme name to the scheme's UUID.
 */
package com.bririfen.tv.commonlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * One playable link of a channel, with its player configuration and DRM.
 */
public class Link {
    @SerializedName("link")
    public String link;
    /**
     * Empty by default, so a missing name or type reads as empty, not null.
     */
    @SerializedName("link_name")
    public String link_name = "";
    @SerializedName("link_type")
    public String link_type = "";
    @SerializedName("source_url")
    public String source_url;
    @SerializedName("configuration_link")
    public ConfigurationLink configuration_link;
    @SerializedName("isNeedDrm")
    public boolean isNeedDrm;
    @SerializedName("licenseUrl")
    public String licenseUrl;
    /** widevine, playready, clearkey or the scheme's UUID text. */
    @SerializedName("drmScheme")
    public String drmScheme;
    /** Index of the link in load order, set by the screen. */
    public int originalLinkPosition;

    public UUID getUuid() {
        // A null drmScheme throws here; matching ignores case, so "Widevine" works too.
        switch (drmScheme.toLowerCase()) {
            case "widevine":
                // The three cases return the standard system IDs of these DRM schemes.
                return UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
            case "playready":
                return UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95");
            case "clearkey":
                return UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e");
            default:
                // Any other text must be UUID text, or UUID.fromString throws
                // IllegalArgumentException.
                return UUID.fromString(drmScheme);
        }
    }
}
