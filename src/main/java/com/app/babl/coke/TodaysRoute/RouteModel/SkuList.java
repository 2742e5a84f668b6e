/*
 * Carries one SKU's name, price, ids, unit and size as strings; the two constructors differ only
 * in whether checkSkuOrPalate and skuSize are filled.
 */
package com.app.babl.coke.TodaysRoute.RouteModel;

public class SkuList {

    /**
     * Every field, price included, is a String, so any arithmetic on them needs parsing first.
     */
    String  SkuName, price, id, sku_id, unit, checkSkuOrPalate, skuSize, promotionId, promotionName;

    public SkuList(String skuName, String price, String id, String sku_id, String unit, String checkSkuOrPalate, String skuSize) {
        SkuName = skuName;
        this.price = price;
        this.id = id;
        this.sku_id = sku_id;
        this.unit = unit;
        this.checkSkuOrPalate = checkSkuOrPalate;
        this.skuSize = skuSize;
    }

    /**
     * Leaves checkSkuOrPalate and skuSize null; they can be filled later through their setters.
     */
    public SkuList(String skuName, String price, String id, String sku_id, String unit) {
        SkuName = skuName;
        this.price = price;
        this.id = id;
        this.sku_id = sku_id;
        this.unit = unit;
    }

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String skuName) {
        SkuName = skuName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * sku_id and unit are fixed after construction, since they have getters but no setters.
     */
    public String getSku_id () {
        return sku_id;
    }

    public String getSkuSize() {
        return skuSize;
    }

    public void setSkuSize(String skuSize) {
        this.skuSize = skuSize;
    }

    public String getUnit() {
        return unit;
    }

    public String getCheckSkuOrPalate() {
        return checkSkuOrPalate;
    }

    public void setCheckSkuOrPalate(String checkSkuOrPalate) {
        this.checkSkuOrPalate = checkSkuOrPalate;
    }

}
