/*
 * Serializable record for one equipment entry that gathers the ids and display names of its brand,
 * series, car type, club and owner. It also holds background settings, an AppealContent list and a
 * LikeNumberWrapper with counts. Every field is package-private and reached through plain getters
 * and setters that do no checks or copying. Java serialization writes the whole object graph, so
 * the list elements and the nested wrapper are written with it.
 */
package com.drarator.www.acegearneo.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class EquipNeo implements Serializable {


    ArrayList<AppealContent> appealContent;
    String background;
    /**
     * This is a boxed Boolean rather than a boolean, so it can be null as well as true or false;
     * unboxing a null value into a boolean throws NullPointerException.
     */
    Boolean replaceBackground;

    /**
     * id and equipId are separate fields with their own accessors, and neither is derived from the
     * other.
     */
    int id;

    int equipId;
    int brandId;
    String brandName;
    int seriesId;
    String seriesName;
    /**
     * The audit status is a free-form String rather than an enum, so any value set here is
     * accepted as is.
     */
    String equipAuditStatus;
    int carTypeId;
    String carTypeName;
    String userLogo;
    String userName;
    int clubId;
    String clubName;
    String clubLogo;
    int userId;

    /**
     * LikeNumberWrapper implements Serializable, which lets this nested object be written along
     * with the EquipNeo.
     */
    LikeNumberWrapper likeNumberVO;

    /**
     * Returns the stored list itself, so edits to it change this object's content.
     */
    public ArrayList<AppealContent> getAppealContent() {
        return appealContent;
    }

    public String getBackground() {
        return background;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public int getClubId() {
        return clubId;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public String getEquipAuditStatus() {
        return equipAuditStatus;
    }

    public int getEquipId() {
        return equipId;
    }

    public int getId() {
        return id;
    }

    public LikeNumberWrapper getLikeNumberVO() {
        return likeNumberVO;
    }

    public Boolean getReplaceBackground() {
        return replaceBackground;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppealContent(ArrayList<AppealContent> appealContent) {
        this.appealContent = appealContent;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setEquipAuditStatus(String equipAuditStatus) {
        this.equipAuditStatus = equipAuditStatus;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeNumberVO(LikeNumberWrapper likeNumberVO) {
        this.likeNumberVO = likeNumberVO;
    }

    public void setReplaceBackground(Boolean replaceBackground) {
        this.replaceBackground = replaceBackground;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
