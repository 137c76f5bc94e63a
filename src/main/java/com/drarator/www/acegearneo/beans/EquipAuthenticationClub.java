/*
 * Holds a club's id, name and logo together with an equipment audit status string, with a getter
 * and setter for each.
 */
package com.drarator.www.acegearneo.beans;

public class EquipAuthenticationClub {
    int clubId;
    String clubName;
    String clubLogo;
    /**
     * 装备认证状态
     */
    String equipAuditStatus;

    public int getClubId() {
        return clubId;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    /**
     * A free-form string; this class accepts any value, including null, and checks none.
     */
    public String getEquipAuditStatus() {
        return equipAuditStatus;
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
}
