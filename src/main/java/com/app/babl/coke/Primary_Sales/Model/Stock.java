/*
 * Gson model for one stock row: a column id, a SKU id and the units available, each read from its
 * own JSON key.
 */
package com.app.babl.coke.Primary_Sales.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stock {

    @SerializedName("column_id")
    @Expose
    private Integer columnId;
    @SerializedName("sku_id")
    @Expose
    private Integer skuId;
    /**
     * The fields are Integer, so a missing key leaves null, and unboxing that into an int throws;
     * the key string must match the JSON spelling exactly.
     */
    @SerializedName("units_avaliable")
    @Expose
    private Integer unitsAvaliable;

    public Integer getColumnId() {
        return columnId;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public Integer getSkuId() {
        return skuId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    public Integer getUnitsAvaliable() {
        return unitsAvaliable;
    }

    public void setUnitsAvaliable(Integer unitsAvaliable) {
        this.unitsAvaliable = unitsAvaliable;
    }

}
