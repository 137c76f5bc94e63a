package com.drarator.www.acegearneo.base;

import com.drarator.www.acegearneo.component.ActivityComponent;

/** A screen whose fields ActivityComponent fills. */
public interface Injectable {
    void inject(ActivityComponent activityComponent);
}
