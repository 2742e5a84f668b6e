/*
 * Pairs a SKU category id with its display name. SkuCategoryAdapter shows the name and passes the
 * id to SkuActivity. Both fields are mutable strings with no checks.
 */
package com.app.babl.coke.TodaysRoute.Order.model;

public class SkuCategory {

    private String skuCategoryId, categoryName;

    public SkuCategory(String skuCategoryId, String categoryName) {
        this.skuCategoryId = skuCategoryId;
        this.categoryName = categoryName;
    }

    public String getSkuCategoryId() {
        return skuCategoryId;
    }

    public void setSkuCategoryId(String skuCategoryId) {
        this.skuCategoryId = skuCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
