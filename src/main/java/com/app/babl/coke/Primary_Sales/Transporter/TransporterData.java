/*
 * Gson model for one entry of the "data" array, mapping four snake_case JSON keys to camelCase
 * integer fields with plain getters and setters.
 */
package com.app.babl.coke.Primary_Sales.Transporter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransporterData {

    /**
     * Every field is a boxed Integer, so a key absent from the JSON stays null, and callers that
     * unbox it must check for null first.
     */
    @SerializedName("db_id")
    @Expose
    private Integer dbId;
    @SerializedName("depot_id")
    @Expose
    private Integer depotId;
    @SerializedName("transporter_id")
    @Expose
    private Integer transporterId;
    @SerializedName("column_id")
    @Expose
    private Integer columnId;

    public Integer getDbId() {
        return dbId;
    }

    public void setDbId(Integer dbId) {
        this.dbId = dbId;
    }

    public Integer getDepotId() {
        return depotId;
    }

    public void setDepotId(Integer depotId) {
        this.depotId = depotId;
    }

    public Integer getTransporterId() {
        return transporterId;
    }

    public void setTransporterId(Integer transporterId) {
        this.transporterId = transporterId;
    }

    public Integer getColumnId() {
        return columnId;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }
}
