/*
 * Carries a user id and a list of channel ids; both are boxed and private, so either may be null
 * until set.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.List;

public class UpdataMyInterests {
    private Long userId;
    private List<Long> channelIdList;

    public List<Long> getChannelIdList() {
        return channelIdList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setChannelIdList(List<Long> channelIdList) {
        this.channelIdList = channelIdList;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
