/*
 * Top-level Gson model for the transporter reply: its one field maps the
 * "TBLD_DB_DPO_TRANSPORTER_DATA" key to TbldDbDpoTransporterData, which holds the TransporterData
 * list.
 */
package com.app.babl.coke.Primary_Sales.Transporter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransporterResponse {

    @SerializedName("TBLD_DB_DPO_TRANSPORTER_DATA")
    @Expose
    private TbldDbDpoTransporterData dbDpoTransporterData;

    public TbldDbDpoTransporterData getDbDpoTransporterData() {
        return dbDpoTransporterData;
    }

    public void setDbDpoTransporterData(TbldDbDpoTransporterData dbDpoTransporterData) {
        this.dbDpoTransporterData = dbDpoTransporterData;
    }

}
