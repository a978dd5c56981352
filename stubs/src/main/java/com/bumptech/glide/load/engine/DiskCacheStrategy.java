// Stand-in for Glide's DiskCacheStrategy: ALL keeps the loaded image in memory for the URL.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /**
     * The only value here.
     */
    ALL
}
