package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

/**
 * One page of a club's events (content).
 */
public class ClubEvent {
    ArrayList<Event> content;
}
