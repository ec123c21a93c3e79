/*
 * Gson model for one notification entry: id, reply text, read flag, time stamp and unread count,
 * each bound to its JSON key. Getters and setters only pass values through.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("CommentReply")
    @Expose
    private String commentReply;
    /**
     * Primitive boolean, so a missing key reads as false, the same as unread.
     */
    @SerializedName("IsRead")
    @Expose
    private boolean IsRead;
    /**
     * Time stamp is kept as the raw string sent; nothing here parses it.
     */
    @SerializedName("TimeStamp")
    @Expose
    private String TimeStamp;
    /**
     * Count kept as a String; parse it before doing arithmetic, and expect null when the key is
     * absent.
     */
    @SerializedName("CountUnread")
    @Expose
    private String CountUnread;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(String commentReply) {
        this.commentReply = commentReply;
    }

    public boolean getIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public String getCountUnread() {
        return CountUnread;
    }

    public void setCountUnread(String CountUnread) {
        this.CountUnread = CountUnread;
    }
}
