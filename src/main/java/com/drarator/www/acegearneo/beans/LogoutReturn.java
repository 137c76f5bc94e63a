/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.drarator.www.acegearneo.beans;

public class LogoutReturn {
}
