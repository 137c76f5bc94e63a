/*
 * Base fragment for the oldest version's screens: it fills injected fields when attached and, each
 * time it pauses, reports a page hit to MAN analytics timed from the last resume. Subclasses
 * override inject to take what they need from the component.
 */
package com.drarator.www.acegearneo.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.drarator.www.acegearneo.api.DraraTorApi;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.component.DaggerActivityComponent;
import com.drarator.www.acegearneo.events.EventBus;

import javax.inject.Inject;

public class BaseFragment extends Fragment {
    long resumeTime;
    long pauseTime;
    /** Filled by ActivityComponent for the fragments of the oldest version. */
    @Inject
    public DraraTorApi apiService;
    @Inject
    public EventBus bus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The default inject does nothing, so apiService and bus stay null unless a subclass
        // overrides it.
        inject(DaggerActivityComponent.create());
    }

    public void inject(ActivityComponent activityComponent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime=System.currentTimeMillis();

        MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder(getClass().getSimpleName());
        // The referring page is the host activity's simple name with "Activity" removed, e.g.
        // MainActivity gives Main.
        pageHitBuilder.setReferPage(getActivity().getClass().getSimpleName().replace("Activity",""));
        // Time on the page in milliseconds since the latest onResume.
        pageHitBuilder.setDurationOnPage(pauseTime-resumeTime);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());
    }
    @Override
    public void onResume() {
        super.onResume();
        resumeTime=System.currentTimeMillis();
    }

    /**
     * Drawer actions for a host screen that has a navigation drawer.
     */
    public static interface Callback {
        public void openDrawer();
        public void toggleDrawer();
    }
}
