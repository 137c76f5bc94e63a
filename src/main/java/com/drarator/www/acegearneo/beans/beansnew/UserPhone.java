/*
 * Holds one phone record for a user with plain getters and setters and no checks: id and userId
 * are ints, the phone is a string with a verified flag, and createAt and updateAt are long
 * timestamps whose unit the code does not fix. Every field stays zero, false or null until its
 * setter is called.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class UserPhone {

    long createAt;
    boolean verified;
    String phone;
    int id;
    int userId;
    long updateAt;

    public long getCreateAt() {
        return createAt;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getPhone() {
        return phone;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
