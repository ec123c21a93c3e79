/*
 * Gson model adding a rating count and a total to the fields of BaseResponse; Gson fills inherited
 * fields too, and both added values stay null when their keys are missing.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rating extends BaseResponse {
    @SerializedName("RatingCount")
    @Expose
    private Integer ratingCount;
    @SerializedName("TotalRatingCount")
    @Expose
    private Double totalRatingCount;

    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public Double getTotalRatingCount() {
        return totalRatingCount;
    }

    public void setTotalRatingCount(Double totalRatingCount) {
        this.totalRatingCount = totalRatingCount;
    }

}
