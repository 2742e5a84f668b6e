/*
 * Holds one pickup location name that Gson reads from or writes to the "depo" JSON key;
 * NotificationMessage keeps a list of these.
 */
package com.app.babl.coke.Primary_Sales.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Depo {

    @SerializedName("depo")
    @Expose
    private String depo;

    public Depo(String depo) {
        this.depo = depo;
    }

    public String getDepo() {
        return depo;
    }

    public void setDepo(String depo) {
        this.depo = depo;
    }

}
