/*
 * Contract for objects that can report their memory size as an int.
 */
package com.drarator.www.acegearneo.beans;

public interface CacheableBean {
    int getMemorySize();
}
