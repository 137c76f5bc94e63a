package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.DataWrapper;

/**
 * The wrapper of the newer screens: the same request description as DataWrapper (class, list flag,
 * params, and the data the request layer puts back), typed by the bean it carries.
 */
public class DataWrapperNew<T> extends DataWrapper {
}
