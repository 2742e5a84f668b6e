package com.app.babl.coke.Primary_Sales.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data part of a push message: a title, a type and the messages it carries.
 */
public class NotificationData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("message")
    @Expose
    private List<NotificationMessage> message;

    public NotificationData(String title, String type, List<NotificationMessage> message) {
        this.title = title;
        this.type = type;
        this.message = message;
    }

}
