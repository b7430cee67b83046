/*
 * Holds a product name with its order and free quantities as public fields with plain accessors;
 * the two counts are stored separately, start at zero and are never summed here.
 */
package com.quatezo.ecplibrary.models;

public class TotalProductModel {

    public String productName;
    public int orderQty;
    public int freeQty;

    public int getFreeQty() {
        return freeQty;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public String getProductName() {
        return productName;
    }

    public void setFreeQty(int freeQty) {
        this.freeQty = freeQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
