package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ProductVerify's reply: the envelope with the verified product, and the verification's id.
 */
public class VerifyProductResponse extends BaseResponse<Authentication> {
    @SerializedName("ReferenceId")
    @Expose
    private Integer referenceId;

    public Integer getReferenceId() {
        return referenceId;
    }
}
