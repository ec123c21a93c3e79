package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's notifications, newest first. Each entry carries the unread total in CountUnread.
 */
public class Notifications extends BaseResponse {
    @SerializedName("Notifications")
    @Expose
    private ArrayList<Notification> notifications = new ArrayList<>();

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }
}
