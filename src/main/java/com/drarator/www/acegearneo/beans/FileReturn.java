/*
 * Holds one avatar string with no getter or setter, so code outside this package cannot reach it
 * directly.
 */
package com.drarator.www.acegearneo.beans;

public class FileReturn {
    String avatar;
}
