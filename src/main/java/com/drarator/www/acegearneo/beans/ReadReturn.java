package com.drarator.www.acegearneo.beans;

public class ReadReturn {
}
