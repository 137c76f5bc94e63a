/*
 * Carries a club id together with two share counts, a real one and a pseudo one, through plain
 * getters and setters.
 */
package com.drarator.www.acegearneo.beans;

public class ShareNumber {

    /**
     * The field name is capitalised; setShareNumber assigns it without "this" because the
     * parameter differs in case.
     */
    int ShareNumber;
    int pseudoShareNumber;
    int clubId;


    public int getClubId() {
        return clubId;
    }

    public int getPseudoShareNumber() {
        return pseudoShareNumber;
    }

    public int getShareNumber() {
        return ShareNumber;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setPseudoShareNumber(int pseudoShareNumber) {
        this.pseudoShareNumber = pseudoShareNumber;
    }

    public void setShareNumber(int shareNumber) {
        ShareNumber = shareNumber;
    }
}
