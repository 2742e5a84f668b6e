package com.app.babl.coke.Primary_Sales.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of ApiInterface.sendNotification: the topic it goes "to" and its "data".
 */
public class NotificationSend {

    @SerializedName("to")
    @Expose
    private String to;

    @SerializedName("data")
    @Expose
    private NotificationData data;

    public NotificationSend(String to, NotificationData data) {
        this.to = to;
        this.data = data;
    }

}
