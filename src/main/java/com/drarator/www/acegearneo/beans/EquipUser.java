/*
 * Pairs a list of AppealContent items with brand, car type, class and series ids. Unlike EquipNeo,
 * every id here is a String. The nested AppealContent carries name, type, prescribed type and
 * value strings, and every member of both classes is a plain getter or setter with no checks.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EquipUser {
    ArrayList<AppealContent> appealContent;
    String brandId;
    String carTypeId;
    String classId;
    String seriesId;

    /**
     * This is a static nested class, so AppealContent objects can be made without an EquipUser
     * instance; its four String fields start out null.
     */
    public static class AppealContent {
        String name;
        String prescribedType;
        String type;
        String value;

        public String getName() {
            return name;
        }

        public String getPrescribedType() {
            return prescribedType;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrescribedType(String prescribedType) {
            this.prescribedType = prescribedType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Returns the stored list itself rather than a copy, so callers share it.
     */
    public ArrayList<AppealContent> getAppealContent() {
        return appealContent;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public String getClassId() {
        return classId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setAppealContent(ArrayList<AppealContent> appealContent) {
        this.appealContent = appealContent;
    }

    /**
     * The ids are held as Strings, so setting them does no numeric parsing or range check.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
