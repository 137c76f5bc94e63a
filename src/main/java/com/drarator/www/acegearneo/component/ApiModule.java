package com.drarator.www.acegearneo.component;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.api.DraraTorApi;
import com.drarator.www.acegearneo.events.EventBus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/** What ActivityComponent injects: the one DraraTorApi client and the one event bus. */
@Module
public class ApiModule {
    @Provides
    @Singleton
    static DraraTorApi provideApi() {
        return ApiClient.getService();
    }

    @Provides
    @Singleton
    static EventBus provideBus() {
        return EventBus.getInstance();
    }
}
