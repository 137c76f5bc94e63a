package com.drarator.www.acegearneo.beans;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class EquipPhoto {
}
