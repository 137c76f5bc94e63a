package com.drarator.www.acegearneo.base;

import android.support.v4.app.Fragment;

/**
 * Base of the newer screens' fragments; each names itself in tag.
 */
public class BaseFragment2 extends Fragment {
    protected String tag;
}
