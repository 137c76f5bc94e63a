package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.Club;

import java.util.ArrayList;

/**
 * One page of clubs, as the server pages them (content).
 */
public class ClubAll {
    ArrayList<Club> content;
}
