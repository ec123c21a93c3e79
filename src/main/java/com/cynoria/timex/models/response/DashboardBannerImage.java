/*
 * Gson fills imagepath from the key Imagepath; it stays null without that key.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardBannerImage {
    @SerializedName("Imagepath")
    @Expose
    private String imagepath;

    public String getImagepath() {
        return imagepath;
    }
}
