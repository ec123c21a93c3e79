/*
 * Gson model of an app update reply holding the newest version string and a mandatory-update flag.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res {
    @SerializedName("newAppVersion")
    @Expose
    private String newAppVersion;
    /**
     * Boxed Boolean: null when absent, so test it with Boolean.TRUE.equals rather than unboxing
     * it.
     */
    @SerializedName("isMandatoryUpdate")
    @Expose
    private Boolean isMandatoryUpdate;

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public Boolean getIsMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public void setIsMandatoryUpdate(Boolean isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }


    /**
     * For an empty reply this prints New Version : null IsMandatoryUpdate :null.
     */
    @Override
    public String toString() {
        return "New Version : "+getNewAppVersion()+" IsMandatoryUpdate :"+getIsMandatoryUpdate();
    }

}
