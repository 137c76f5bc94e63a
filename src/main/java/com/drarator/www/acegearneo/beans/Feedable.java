/*
 * Marker interface with no methods. Post, Event and Club implement it, so they can share one feed
 * list.
 */
package com.drarator.www.acegearneo.beans;

public interface Feedable {
}
