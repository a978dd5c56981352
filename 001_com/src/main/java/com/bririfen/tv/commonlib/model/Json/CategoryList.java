/*
 * Holds one catalogue category as Gson reads it.
 */
package com.bririfen.tv.commonlib.model.Json;

import com.google.gson.annotations.SerializedName;

/**
 * A category of the catalogue. A non-empty categoryResolvedUrl opens its own channel screen.
 */
public class CategoryList {
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("categoryName")
    public String categoryName;
    /**
     * A missing key reads as empty instead of null, so a check for empty is enough.
     */
    @SerializedName("categoryResolvedUrl")
    public String categoryResolvedUrl = "";
}
