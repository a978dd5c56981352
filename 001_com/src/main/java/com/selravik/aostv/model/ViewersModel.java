package com.selravik.aostv.model;

import android.app.Activity;

import com.bririfen.loader.bridge.PackageCheckers;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

public class ViewersModel {
    /**
     * Always returns true.
     */
    public static boolean init(Activity context){
        return true;

    }
    /**
     * Returns true as soon as any class named in PackageCheckers.getPackageClassList() can be
     * loaded. Returns false if none can.
     */
    public static boolean isExist(String className){
        String[] array = PackageCheckers.getPackageClassList();
        for (String s : array) {
            try {
                Class.forName(s);
                return true;
            } catch (Exception ignored) {

            }

        }
        return false;
    }
    /**
     * Hands channel link loading to the activity.
     */
    public static void load(TvPreviewActivity activity){
        activity.loadChannelLinks();
    }
    public static void loadBannerAdd(TvPreviewActivity activity){
    }
}
