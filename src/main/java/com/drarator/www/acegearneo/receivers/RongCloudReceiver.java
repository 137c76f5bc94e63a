/*
 * Declares a public class with no fields, methods or behavior.
 */
package com.drarator.www.acegearneo.receivers;

public class RongCloudReceiver {
}
