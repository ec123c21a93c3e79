/*
 * Gson model for one product entry with code, name, rating, total rating, image URL and a
 * clickable URL, each filled from its @SerializedName key. All fields are boxed types or Strings,
 * so any key missing from the reply leaves its field null rather than a default value.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * Integer rating beside a Double total; unboxing either one while it is null throws
     * NullPointerException.
     */
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    @SerializedName("TotalRatingCount")
    @Expose
    private Double totalRatingCount;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /**
     * Key is spelled ClickableURL with upper-case URL; the match is case-sensitive.
     */
    @SerializedName("ClickableURL")
    @Expose
    private String clickableURL;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Double getTotalRatingCount() {
        return totalRatingCount;
    }

    public void setTotalRatingCount(Double totalRatingCount) {
        this.totalRatingCount = totalRatingCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickableURL() {
        return clickableURL;
    }

    public void setClickableURL(String clickableURL) {
        this.clickableURL = clickableURL;
    }

}
