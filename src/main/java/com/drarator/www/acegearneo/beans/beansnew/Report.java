/*
 * Holds a report: a free-form report type string, the reported object's id and the reporting
 * user's id, all with unchecked setters. The int ids read 0 until set.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class Report {
    String reportType;
    int reportedObjectId;
    int userId;

    public String getReportType() {
        return reportType;
    }

    public int getReportedObjectId() {
        return reportedObjectId;
    }

    public int getUserId() {
        return userId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setReportedObjectId(int reportedObjectId) {
        this.reportedObjectId = reportedObjectId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
