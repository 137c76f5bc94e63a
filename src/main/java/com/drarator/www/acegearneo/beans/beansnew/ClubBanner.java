package com.drarator.www.acegearneo.beans.beansnew;

/**
 * The banners of the clubs page: the same shape as the events page's banners.
 */
public class ClubBanner extends EventBanner {
}
