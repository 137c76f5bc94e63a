/*
 * Holds a pending order: ids, a verify flag, a QR code string, an amount and info as text, a
 * discount code of any Object type, product type, id and name, a list of OrderTmpItem lines and a
 * list of Event.SignupItems. The signup list lives in the verifyMessages field but is reached only
 * through getSignItems and setSignItems, so there is no accessor named after the field. Two static
 * nested types carry item lines and name, type and value triples.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class OrderTmp {



    String orderId;
    int clubId;
    boolean verify;
    String qrCode;
    /**
     * The amount is a String, so arithmetic on it needs parsing first; nothing here checks its
     * format.
     */
    String orderAmount;
    /**
     * Typed as Object, so any value including null can be stored and callers must check or cast
     * its type when reading it.
     */
    Object discountCode;
    String info;
    int productType;
    int productId;
    String productName;
    ArrayList<OrderTmpItem> items;
    ArrayList<Event.SignupItems> verifyMessages;

    public int getClubId() {
        return clubId;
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

    /**
     * Returns the verifyMessages list itself, so changes made through the result show up in this
     * object.
     */
    public ArrayList<Event.SignupItems> getSignItems() {
        return verifyMessages;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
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

    public void setSignItems(ArrayList<Event.SignupItems> verifyMessages) {
        this.verifyMessages = verifyMessages;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }


    /**
     * getValue and setValue read and write the answer field, so the accessor names differ from the
     * field name.
     */
    public static class SignTemplateInfo {

        String name;
        String answer;
        String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return answer;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String answer) {
            this.answer = answer;
        }
    }

    /**
     * Count, amount and title are all Strings here; getCount, getPrice and getItemName map to
     * itemCount, itemAmount and itemTitle.
     */
    public static class OrderTmpItem {

        String itemId;
        String itemCount;
        String itemAmount;
        String itemTitle;

        public String getCount() {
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

        public void setCount(String itemCount) {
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
