package com.app.babl.coke.Primary_Sales.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one destination db house entry of a truck request (NotificationMessage "destination").
 */
public class Db_house {

    @SerializedName("db_house")
    @Expose
    private String db_house;

    public Db_house(String db_house) {
        this.db_house = db_house;
    }

}
