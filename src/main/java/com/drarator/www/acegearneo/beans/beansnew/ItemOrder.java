/*
 * Holds one order: its ids, amount, state, product details, a QR code string and the list of line
 * items it contains. Both ItemOrder and its nested OrderTmpItem are plain holders; no code here
 * derives orderAmount from the items or checks the two against each other.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class ItemOrder {

    int clubId;
    long createAt;
    /**
     * Two identifiers sit side by side: id as an int and orderId as a String.
     */
    int id;
    String info;
    ArrayList<OrderTmpItem> items;
    int orderAmount;
    String orderId;
    int orderState;
    int productId;
    String productName;
    int productType;
    String qrCode;

    public int getClubId() {
        return clubId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<OrderTmpItem> getItems() {
        return items;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setItems(ArrayList<OrderTmpItem> items) {
        this.items = items;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Static nested class, so line items can be created without an ItemOrder instance. Its
     * accessors rename the fields: getCount reads itemCount, getPrice reads itemAmount and
     * getItemName reads itemTitle, so callers never see the field names.
     */
    public static class OrderTmpItem {

        int itemAmount;
        int itemCount;
        /**
         * A String, unlike the int ids used elsewhere in this order.
         */
        String itemId;
        String itemTitle;

        public int getCount() {
            return itemCount;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemTitle;
        }

        /**
         * Returns itemAmount unchanged; nothing here multiplies it by itemCount.
         */
        public int getPrice() {
            return itemAmount;
        }

        public void setCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setPrice(int itemAmount) {
            this.itemAmount = itemAmount;
        }
    }
}
