package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Date is the warranty's expiry date as the server formats it.
 */
public class WarrantySucess extends BaseResponse {
    @SerializedName("Date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }
}
