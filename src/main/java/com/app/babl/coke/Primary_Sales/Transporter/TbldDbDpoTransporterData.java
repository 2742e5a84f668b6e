/*
 * Gson model for the object nested under "TBLD_DB_DPO_TRANSPORTER_DATA", holding a "data" array of
 * TransporterData rows and an integer "action".
 */
package com.app.babl.coke.Primary_Sales.Transporter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TbldDbDpoTransporterData {

    @SerializedName("data")
    @Expose
    private List<TransporterData> transporterData = null;
    /**
     * Boxed Integer, so a reply without "action" leaves it null rather than 0.
     */
    @SerializedName("action")
    @Expose
    private Integer action;

    public List<TransporterData> getTransporterData() {
        return transporterData;
    }

    public void setTransporterData(List<TransporterData> transporterData) {
        this.transporterData = transporterData;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

}
