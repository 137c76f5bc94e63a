package com.drarator.www.acegearneo.beans;

/** Answer to a removal ("true" when done). */
public class DeleteReturn {
    public String success;
}
