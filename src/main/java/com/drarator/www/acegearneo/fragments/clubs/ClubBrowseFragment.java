package com.drarator.www.acegearneo.fragments.clubs;

import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.daily.DailyFragment;

/**
 * Holds the listener through which a fragment that lists clubs tells its host activity which
 * club was tapped. It is the same listener as DailyFragment.ClubClickListener, so a host that
 * implements this one serves the daily feed's club taps too.
 */
public class ClubBrowseFragment extends BaseFragment {

    public interface ClubClickListener extends DailyFragment.ClubClickListener {
    }
}
