/*
 * Wraps one list of AppealContent in the field appealContent, read and written through
 * getAppealContents and setAppealContents.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EquipAppealContent {

    ArrayList<AppealContent> appealContent;

    /**
     * Returns the stored list reference, null until set.
     */
    public ArrayList<AppealContent> getAppealContents() {
        return appealContent;
    }

    public void setAppealContents(ArrayList<AppealContent> appealContent) {
        this.appealContent = appealContent;
    }

}
