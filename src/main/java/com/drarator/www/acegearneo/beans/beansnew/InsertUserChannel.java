/*
 * Carries a list of channel ids together with the int userChannelDTO; it has accessors only, and
 * the list is stored as passed, so later changes by the caller show through.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class InsertUserChannel {
    ArrayList<Integer> channelIdList;
    int userChannelDTO;

    public ArrayList<Integer> getChannelIdList() {
        return channelIdList;
    }

    public int getUserChannelDTO() {
        return userChannelDTO;
    }

    public void setChannelIdList(ArrayList<Integer> channelIdList) {
        this.channelIdList = channelIdList;
    }

    public void setUserChannelDTO(int userChannelDTO) {
        this.userChannelDTO = userChannelDTO;
    }
}
