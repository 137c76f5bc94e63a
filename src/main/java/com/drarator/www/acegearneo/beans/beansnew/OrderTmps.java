/*
 * Holds a pending order much like OrderTmp, adding an int orderState and a long createAt, while
 * the signup data is a single String in verifyMessages rather than a list. Accessors pass values
 * through unchanged with no checks, so unset ints read 0 and unset references read null. Its
 * OrderTmpItem is a separate static nested type from OrderTmp.OrderTmpItem, with an int count, so
 * the two cannot be assigned to each other.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class OrderTmps {


    String orderId;
    int clubId;
    boolean verify;
    String qrCode;
    /**
     * orderState is an int code with no constants defined in this class, so its values are set
     * entirely by callers.
     */
    int orderState;
    String orderAmount;
    /**
     * Object-typed, so whatever is stored comes back unconverted and must be cast by the reader.
     */
    Object discountCode;
    String info;
    int productType;
    int productId;
    String productName;
    long createAt;
    /**
     * Exposed only through getSignItems and setSignItems, which take and return this String.
     */
    String verifyMessages;
    ArrayList<OrderTmpItem> items;

    public int getClubId() {
        return clubId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public Object getDiscountCode() {
        return discountCode;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<OrderTmpItem> getItems() {
        return items;
    }

    public String getOrderAmount() {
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

    public String getSignItems() {
        return verifyMessages;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDiscountCode(Object discountCode) {
        this.discountCode = discountCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setItems(ArrayList<OrderTmpItem> items) {
        this.items = items;
    }

    public void setOrderAmount(String orderAmount) {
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

    public void setSignItems(String verifyMessages) {
        this.verifyMessages = verifyMessages;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * getCount returns the int itemCount, while getPrice, getItemName and getItemId return
     * Strings, so price arithmetic still needs parsing.
     */
    public static class OrderTmpItem {

        String itemId;
        /**
         * An unset count reads 0, not null, since the field is a primitive int.
         */
        int itemCount;
        String itemAmount;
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

        public String getPrice() {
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

        public void setPrice(String itemAmount) {
            this.itemAmount = itemAmount;
        }
    }
}
