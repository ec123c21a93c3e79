/*
 * Gson fills each account field from the key in its annotation and leaves it null when that key is
 * missing. Because User extends the raw envelope, the same object also holds ResponseCode and
 * ResponseMessage when the JSON carries them.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account. Token is sent as the Authorization header of the calls that need it.
 */
public class User extends BaseResponse {
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("EmailId")
    @Expose
    private String emailId;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Token")
    @Expose
    private String token;

    public String getFullName() {
        return fullName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * The only setter, so the mobile number is the one field that can change after Gson has built
     * the object.
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }
}
