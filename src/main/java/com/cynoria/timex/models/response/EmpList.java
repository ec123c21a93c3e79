/*
 * Gson model for one employee entry in a list reply, holding seven fields that are all Strings.
 * Keys are matched by @SerializedName, so mixed-case keys such as memberType and NAME must match
 * the server exactly, and absent keys leave the field null. IDs and attendanceFlag arrive as text,
 * so callers compare or parse them as strings.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmpList {

    @SerializedName("D")
    @Expose
    private String d;
    @SerializedName("memberType")
    @Expose
    private String memberType;
    @SerializedName("schoolID")
    @Expose
    private String schoolID;
    @SerializedName("branchID")
    @Expose
    private String branchID;
    @SerializedName("loginID")
    @Expose
    private String loginID;
    @SerializedName("attendanceFlag")
    @Expose
    private String attendanceFlag;
    /**
     * Upper-case JSON key NAME maps to field nAME, and the accessors getNAME and setNAME keep that
     * spelling.
     */
    @SerializedName("NAME")
    @Expose
    private String nAME;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getAttendanceFlag() {
        return attendanceFlag;
    }

    public void setAttendanceFlag(String attendanceFlag) {
        this.attendanceFlag = attendanceFlag;
    }

    public String getNAME() {
        return nAME;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

}
