/*
 * EventHosts groups an event's owner clubs and sponsor clubs, each as a list of HostClub. HostClub
 * extends Club with a clubInfo string and reports its type as "club" through HasType.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class EventHosts {
    ArrayList<HostClub> owner;
    ArrayList<HostClub> sponsors;

    public ArrayList<HostClub> getOwner() {
        return owner;
    }

    public ArrayList<HostClub> getSponsors() {
        return sponsors;
    }

    public void setOwner(ArrayList<HostClub> owner) {
        this.owner = owner;
    }

    public void setSponsors(ArrayList<HostClub> sponsors) {
        this.sponsors = sponsors;
    }

    public interface HasType {
        String getType();
    }

    /**
     * HostClub is an inner, non-static class, so each instance needs an enclosing EventHosts:
     * hosts.new HostClub(). It inherits Club's fields and its Parcelable writing, which leaves
     * clubInfo out of the Parcel.
     */
    public class HostClub extends Club implements HasType {
        String clubInfo;

        public String getClubInfo() {
            return clubInfo;
        }

        @Override
        public String getType() {
            // Always "club", whatever the fields hold.
            return "club";
        }

        public void setClubInfo(String clubInfo) {
            this.clubInfo = clubInfo;
        }
    }
}
