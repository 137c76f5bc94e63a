/*
 * Declares the Dagger component whose generated implementation fills the injected fields of each
 * listed activity and fragment from ApiModule's providers. It carries @Singleton because those
 * providers are scoped with it, and Dagger rejects a scoped binding in a component of another
 * scope. The scope caches per component instance, so each new component keeps its own cache of the
 * values that ApiClient.getService and EventBus.getInstance return.
 */
package com.drarator.www.acegearneo.component;

import com.drarator.www.acegearneo.acitivities.MainActivity;
import com.drarator.www.acegearneo.acitivities.MainWithBottomBarActivity;
import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.acitivities.ClubTabListActivity;
import com.drarator.www.acegearneo.acitivities.ClubTagDetailActivity;
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.acitivities.LoginActivity;
import com.drarator.www.acegearneo.acitivities.LoginTransparentActivity;
import com.drarator.www.acegearneo.acitivities.SetDetailActivity;
import com.drarator.www.acegearneo.acitivities.SettingActivity;
import com.drarator.www.acegearneo.acitivities.WebViewCustomActivity;
import com.drarator.www.acegearneo.fragments.ClubSecondTabFragment;
import com.drarator.www.acegearneo.fragments.MainFirstTabFragment;
import com.drarator.www.acegearneo.fragments.MainFourthTabFragment;
import com.drarator.www.acegearneo.fragments.MainSecondTabFragment;
import com.drarator.www.acegearneo.fragments.MainThirdTabFragment;
import com.drarator.www.acegearneo.fragments.NewMainThirdTabFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects the client and the event bus into the screens of the oldest version. BaseActivity and
 * BaseFragment hand a new one to their inject hook; each screen names itself here.
 */
@Singleton
@Component(modules = ApiModule.class)
public interface ActivityComponent {
    /**
     * Dagger injects only the members of the declared parameter type and its supertypes. A screen
     * with no method of its own here keeps its injected fields null.
     */
    void inject(MainActivity activity);

    void inject(MainWithBottomBarActivity activity);

    void inject(MainFirstTabFragment fragment);

    void inject(MainSecondTabFragment fragment);

    void inject(MainThirdTabFragment fragment);

    void inject(NewMainThirdTabFragment fragment);

    void inject(MainFourthTabFragment fragment);

    void inject(ClubDetailActivity activity);

    void inject(ClubTabListActivity activity);

    void inject(ClubTagDetailActivity activity);

    void inject(DetailArticleActivity activity);

    void inject(LoginActivity activity);

    void inject(LoginTransparentActivity activity);

    void inject(SetDetailActivity activity);

    void inject(SettingActivity activity);

    void inject(WebViewCustomActivity activity);

    /**
     * Each method is matched by its parameter type alone, so the order of the methods and their
     * parameter names have no effect.
     */
    void inject(ClubSecondTabFragment fragment);
}
