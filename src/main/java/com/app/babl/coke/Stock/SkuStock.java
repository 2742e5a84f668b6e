/*
 * Holds one SKU's stock record as Gson reads it from JSON, each field bound to its snake_case key
 * by @SerializedName and read or replaced through plain getters and setters;
 * SkuViewModel.getSkuStock hands it out wrapped in MutableLiveData.
 */
package com.app.babl.coke.Stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkuStock {
    /**
     * Fields are boxed Integer, so a key absent from the JSON leaves the matching getter returning
     * null rather than zero.
     */
    @SerializedName("sku_id")
    @Expose
    private Integer skuId;
    @SerializedName("column_id")
    @Expose
    private Integer columnId;
    @SerializedName("sku_name")
    @Expose
    private String skuName;
    @SerializedName("ctn")
    @Expose
    private Integer ctn;
    @SerializedName("pcs")
    @Expose
    private Integer pcs;

    public Integer getSkuId() {
        return skuId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    public Integer getColumnId() {
        return columnId;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Integer getCtn() {
        return ctn;
    }

    public void setCtn(Integer ctn) {
        this.ctn = ctn;
    }

    public Integer getPcs() {
        return pcs;
    }

    public void setPcs(Integer pcs) {
        this.pcs = pcs;
    }
}
