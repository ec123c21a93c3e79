/*
 * Reads RegisteredProducts into WarrantyList rows; the list starts empty, so it stays empty rather
 * than null when the key is absent.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WarrantyProductList extends BaseResponse {
    @SerializedName("RegisteredProducts")
    @Expose
    private ArrayList<WarrantyList> registeredProducts = new ArrayList<>();

    public ArrayList<WarrantyList> getRegisteredProducts() {
        return registeredProducts;
    }
}
