/*
 * Gson reads the key Res into res; it stays null without that key.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateApp {
    @SerializedName("Res")
    @Expose
    private Res res;

    public Res getRes() {
        return res;
    }
}
