package com.selravik.aostv.model;

import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * Describes one app release: size, version, download link, checksums, update time and notes.
 */
public class AppInfo {
    public String appName;
    public String size;
    public String version;
    public String downloadLink;
    public String md5;
    public String sha1;
    public String updateTime;
    public String releaseNote;
    public Drawable appIcon;


    /**
     * Decodes a Base64 note. If decoding throws, the stored text is returned unchanged, so a null
     * note returns null.
     */
    public String getReleaseNote() {
        try {
            return new String(Base64.decode(releaseNote, Base64.DEFAULT));
        }catch (Exception e){
            return  releaseNote;
        }
    }
}
