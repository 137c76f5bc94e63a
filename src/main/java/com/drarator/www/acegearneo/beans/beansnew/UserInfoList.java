package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.UserInfo;

import java.util.ArrayList;

/**
 * One page of users, as the follower and followee pages send them (content).
 */
public class UserInfoList {
    ArrayList<UserInfo> content;
}
